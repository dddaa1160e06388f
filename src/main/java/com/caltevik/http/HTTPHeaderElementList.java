package com.caltevik.http;

/**
 * The elements of a header value, each {@code name[=value]} followed by
 * {@code ;param[=value]} parameters, elements separated by commas. toString
 * writes them back as a header value.
 */
public class HTTPHeaderElementList extends ParamList
    implements MutableHTTPHeaderElements {
    
    private static class Element extends Entry {
        final ParamList parameters = new ParamList();
        
        Element(String name, String value) {
            super(name, value);
        }
    }
    
    /**
     * Elements added or set start with no parameters.
     */
    @Override
    protected Entry newEntry(String name, String value) {
        return new Element(name, value);
    }
    
    @Override
    public MutableHTTPHeaderElementIterator iterator() {
        return new ElementIterator();
    }
    
    @Override
    public MutableParamGroup getParameters(String key) {
        Entry entry = find(key);
        return entry == null ? null : ((Element) entry).parameters;
    }
    
    /**
     * Parses a header value; blanks around names and values are dropped and a
     * quoted-string value loses its quotes and escapes.
     */
    static HTTPHeaderElementList parse(String value) {
        HTTPHeaderElementList elements = new HTTPHeaderElementList();
        ParamList parameters = null;
        boolean element = true;
        int n = value == null ? 0 : value.length();
        for (int i = 0; i < n; i++) {
            int start = i;
            while (i < n && "=;,".indexOf(value.charAt(i)) < 0) {
                i++;
            }
            String name = value.substring(start, i).trim();
            String val = null;
            if (i < n && value.charAt(i) == '=') {
                i++;
                while (i < n && Character.isWhitespace(value.charAt(i))) {
                    i++;
                }
                start = i;
                if (i < n && value.charAt(i) == '"') {
                    StringBuilder buf = new StringBuilder();
                    for (i++; i < n && value.charAt(i) != '"'; i++) {
                        if (value.charAt(i) == '\\' && i + 1 < n) {
                            i++;
                        }
                        buf.append(value.charAt(i));
                    }
                    val = buf.toString();
                }
                while (i < n && ";,".indexOf(value.charAt(i)) < 0) {
                    i++;
                }
                if (val == null) {
                    val = value.substring(start, i).trim();
                }
            }
            if (element) {
                parameters = null;
                if (!name.isEmpty()) {
                    Element added = new Element(name, val);
                    elements.entries.add(added);
                    parameters = added.parameters;
                }
            } else if (!name.isEmpty() && parameters != null) {
                parameters.add(name, val);
            }
            element = i >= n || value.charAt(i) == ',';
        }
        return elements;
    }
    
    /**
     * Writes the elements as a header value, such as {@code a=1;p=2, b},
     * quoting a value that needs it.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (Entry entry : entries) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            write(buf, entry);
            for (Entry parameter : ((Element) entry).parameters.entries) {
                write(buf.append(';'), parameter);
            }
        }
        return buf.toString();
    }
    
    private static void write(StringBuilder buf, Entry entry) {
        buf.append(entry.name);
        if (entry.value == null) {
            return;
        }
        buf.append('=');
        if (entry.value.matches("[^\\s\",;=\\\\]+")) {
            buf.append(entry.value);
        } else {
            buf.append('"').append(entry.value.replaceAll("([\"\\\\])", "\\\\$1")).append('"');
        }
    }
    
    private class ElementIterator extends ParamListIterator
        implements MutableHTTPHeaderElementIterator {
        
        @Override
        public MutableParamGroup parameters() throws IllegalStateException {
            return ((Element) current()).parameters;
        }
    }
}
