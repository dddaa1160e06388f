/*
 * A mutable element iterator whose current element's parameters can also be edited.
 */
package com.caltevik.http;

public interface MutableHTTPHeaderElementIterator
    extends MutableParamIterator, HTTPHeaderElementIterator {
    
    MutableParamGroup parameters() throws IllegalStateException;
    
}
