/*
 * A parameter iterator that can remove or replace the current parameter and add new ones.
 */
package com.caltevik.http;

public interface MutableParamIterator extends ParamIterator {

    void remove() throws IllegalStateException;
    
    void set(String name, String value)
        throws IllegalStateException, IllegalArgumentException;

    void add(String name, String value) throws IllegalArgumentException;
    
}
