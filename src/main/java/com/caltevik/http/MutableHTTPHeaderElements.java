package com.caltevik.http;

/**
 * Adds editing to element access; both overrides narrow their return types to the mutable forms.
 */
public interface MutableHTTPHeaderElements 
    extends MutableParamGroup, HTTPHeaderElements {
    
    /**
     * Iterates the parameter values
     * 
     * @return an iterator over the parameter values
     */
    @Override
    MutableHTTPHeaderElementIterator iterator();
    
    /**
     * Returns the {@link MutableParamGroup} for a given key
     * 
     * @param key the parameter key
     * @return the associated {@code MutableParamGroup}
     */
    @Override
    MutableParamGroup getParameters(String key);
}
