package com.caltevik.http;

/**
 * Read-only message view; MutableHTTPMessage adds the setter and mutable headers.
 */
public abstract class HTTPMessage {
    
    public abstract String getVersion();
    
    public abstract HTTPHeaders getHeaders();
    
}
