package com.caltevik.http;

/**
 * Read-only message view; MutableHTTPMessage adds the setter and mutable headers.
 */
public abstract class HTTPMessage {
    
    private final long timestamp = System.currentTimeMillis();
    
    /**
     * Returns the time in milliseconds at which this message object was created.
     * 
     * @return the creation time in milliseconds
     */
    public long getTimestamp() {
        return timestamp;
    }
    
    public abstract String getVersion();
    
    public abstract HTTPHeaders getHeaders();
    
    /**
     * Each subclass narrows the body to a ContentSource or a ContentProducer.
     */
    public abstract Object getBody();
    
}
