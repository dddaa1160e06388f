/*
 * Iterates header-element names and gives the current element's parameters.
 */
package com.caltevik.http;

public interface HTTPHeaderElementIterator extends ParamIterator {
    
    ParamGroup parameters() throws IllegalStateException;
    
}
