/*
 * The base checked exception of the client. Because it is an IOException, existing IOException
 * handlers catch it, and its constructors pass the message and cause straight through.
 */
package com.caltevik.http.client;

import java.io.IOException;

public class HTTPClientException extends IOException {

    private static final long serialVersionUID = 1L;

    public HTTPClientException() {}
    
    public HTTPClientException(String message) {
        super(message);
    }
    
    public HTTPClientException(Throwable cause) {
        super(cause);
    }
    
    public HTTPClientException(String message, Throwable cause) {
        super(message, cause);
    }  
}
