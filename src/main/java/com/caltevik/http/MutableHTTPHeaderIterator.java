/*
 * A header iterator that also allows editing headers while iterating.
 */
package com.caltevik.http;

public interface MutableHTTPHeaderIterator
    extends MutableParamIterator, HTTPHeaderIterator {
    
}
