package com.caltevik.http.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * {@link OutputStream} writer used to create an HTTP body.
 *
 */
public interface ContentProducer  {

    /**
     * Returns the content-length.
     * 
     * @return the content-length
     */
    long getContentLength();
    
    /**
     * Returns {@code true} if the stream writer can be invoked more than once;
     * {@code false} otherwise
     * 
     * @return {@code true} if the stream writer can be invoked more than once;
     *     {@code false} otherwise
     */
    boolean isRepeatable();
    
    /**
     * Writes the HTTP message body
     * 
     * @param out the HTTP message body stream
     * @throws IOException if the stream writer fails
     */
    void writeTo(OutputStream out) throws IOException;
}
