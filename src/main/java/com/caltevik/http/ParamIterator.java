package com.caltevik.http;

import java.util.Iterator;

/**
 * An {@link Iterator} over the parameters of a {@link ParamGroup} that also
 * gives access to the current parameter value.
 * 
 */
public interface ParamIterator extends Iterator<String> {
    
    /**
     * Returns the value of the current parameter.
     * 
     * @return the current parameter value
     * @throws IllegalStateException in case the iterator is not pointing at a
     *     parameter
     */
    String value() throws IllegalStateException;
    
    /**
     * Removes the current parameter.
     *
     * @throws IllegalStateException in case there is no current parameter
     *     pointed to by the iterator
     * @throws UnsupportedOperationException in case the iterator is immutable
     */
    @Override
    void remove() throws IllegalStateException, UnsupportedOperationException;
    
}
