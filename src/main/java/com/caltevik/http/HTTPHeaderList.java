package com.caltevik.http;

/**
 * The headers of an HTTP message, whose values can be read as elements.
 */
public class HTTPHeaderList extends ParamList implements MutableHTTPHeaders {
    
    @Override
    public MutableHTTPHeaderIterator iterator() {
        return new HeaderIterator();
    }
    
    /**
     * Parses every value of the key as one comma-separated list, as HTTP joins
     * repeated headers; null when there is no such header.
     */
    @Override
    public HTTPHeaderElements getElements(String key) {
        if (!contains(key)) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (Entry entry : entries) {
            if (entry.name.equalsIgnoreCase(key) && entry.value != null) {
                buf.append(entry.value).append(',');
            }
        }
        return HTTPHeaderElementList.parse(buf.toString());
    }
    
    private class HeaderIterator extends ParamListIterator
        implements MutableHTTPHeaderIterator {
        
        @Override
        public HTTPHeaderElements elements() throws IllegalStateException {
            return HTTPHeaderElementList.parse(value());
        }
    }
}
