package com.caltevik.http;

/**
 * A multi-valued String-keyed parameter group
 * 
 */
public interface ParamGroup extends Iterable<String> {
    
    /**
     * Return a {@link ParamIterator} over all parameter values
     * 
     * @return an iterator for all parameter values
     */
    ParamIterator iterator();
    
    /**
     * Returns {@code true} if the parameter exists
     * 
     * @param name the parameter name
     * @return {@code true} if the parameter exists; {@code false} otherwise.
     */
    boolean contains(String name);
    
    /**
     * Returns the value of a named parameter
     * 
     * @param name the parameter name
     * @return the matching parameter value
     */
    String get(String name);
}
