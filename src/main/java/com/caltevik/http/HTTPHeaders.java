package com.caltevik.http;

/**
 * A {@link ParamGroup} of HTTP headers, whose values can be read as
 * {@link HTTPHeaderElements}.
 */
public interface HTTPHeaders extends ParamGroup {
    
    /**
     * Iterates the header values
     * 
     * @return an iterator over the header values
     */
    HTTPHeaderIterator iterator();

    /**
     * Returns the {@link HTTPHeaderElements} for a given key
     * 
     * @param key the header key
     * @return the associated {@code HTTPHeaderElements}
     */
    HTTPHeaderElements getElements(String key);
}
