package com.caltevik.http;

/**
 * Only iteration is narrowed; getElements still returns read-only HTTPHeaderElements.
 */
public interface MutableHTTPHeaders extends MutableParamGroup, HTTPHeaders {
    
    /**
     * Iterates the parameter values
     * 
     * @return an iterator over the parameter values
     */
    @Override
    MutableHTTPHeaderIterator iterator();
}
