/*
 * An HTTP message whose version and headers can be changed.
 */
package com.caltevik.http;

public abstract class MutableHTTPMessage extends HTTPMessage {
    
    public abstract void setVersion(String version);
    
    @Override
    public abstract MutableHTTPHeaders getHeaders();
    
}
