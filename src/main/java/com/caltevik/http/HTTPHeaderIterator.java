/*
 * Iterates headers and gives the current header's value split into elements.
 */
package com.caltevik.http;

public interface HTTPHeaderIterator extends ParamIterator {
    
    HTTPHeaderElements elements() throws IllegalStateException;
    
}
