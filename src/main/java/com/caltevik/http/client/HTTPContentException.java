/*
 * A client exception built only from a cause, whose text becomes its message.
 */
package com.caltevik.http.client;

public class HTTPContentException extends HTTPClientException {

    private static final long serialVersionUID = 8326551330138751034L;
    
    public HTTPContentException(Throwable e) {
        super(e);
    }
}
