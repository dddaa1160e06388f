package com.caltevik.http;

/**
 * A {@link ParamGroup} holding the elements of an HTTP header value, each
 * element having its own group of parameters.
 */
public interface HTTPHeaderElements extends ParamGroup {
    
    /**
     * Iterates the parameter values
     * 
     * @return an iterator over the parameter values
     */
    HTTPHeaderElementIterator iterator();

    /**
     * Returns the {@link ParamGroup} for a given key
     * 
     * @param key the parameter key
     * @return the associated {@code ParamGroup}
     */
    ParamGroup getParameters(String key);
}
