/*
 * A read-only response giving the status code, status message and a body read through
 * ContentSource.
 */
package com.caltevik.http.client;

import com.caltevik.http.HTTPMessage;
import com.caltevik.http.io.ContentSource;

public abstract class HTTPClientResponse extends HTTPMessage {
    
    public abstract int getStatusCode();
    
    public abstract String getStatusMessage();
    
    public abstract ContentSource getBody();
}
