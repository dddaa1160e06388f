package com.caltevik.http.io;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * Source of an HTTP body read through an {@link InputStream}.
 *
 */
public interface ContentSource {

    /**
     * Returns the content-length.
     * 
     * @return the content-length
     */
    long getContentLength();
    
    /**
     * Returns {@code true} if the stream source can be invoked more than once;
     * {@code false} otherwise
     * 
     * @return {@code true} if the stream source can be invoked more than once;
     *     {@code false} otherwise
     */
    boolean isRepeatable();
    
    /**
     * Creates an {@link InputStream} over the HTTP message body.
     * 
     * @return the input stream
     * @throws IOException if the input stream could not be created
     */
    InputStream getInputStream() throws IOException;
}
