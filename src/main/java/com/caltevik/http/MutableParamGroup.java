package com.caltevik.http;

/**
 * A mutable {@link ParamGroup}
 * 
 */
public interface MutableParamGroup extends ParamGroup {
    
    /**
     * Iterates all parameter values
     * 
     * @return an iterator over all parameter values
     */
    MutableParamIterator iterator();

    /**
     * Replace a named parameter value
     * 
     * @param name the parameter name
     * @param value the new parameter value
     * @throws IllegalArgumentException if the {@code name} or {@code value}
     *     is not supported by this parameter group
     */
    void set(String name, String value) throws IllegalArgumentException;

    /**
     * Adds a parameter value
     * 
     * @param name the parameter name
     * @param value the new parameter value
     * @throws IllegalArgumentException if the {@code name} or {@code value}
     *     is not supported by this parameter group
     */
    void add(String name, String value) throws IllegalArgumentException;

    /**
     * Removes a parameter
     * 
     * @param name the parameter name
     */
    void remove(String name);
    
    /**
     * Removes all parameters
     */
    void clear();
    
}
