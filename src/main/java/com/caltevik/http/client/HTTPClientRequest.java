/*
 * Describes an HTTP request that is configured and then sent. The target URI text, method, body
 * producer, timeouts, redirect limit, proxy and TLS settings are read and written through abstract
 * accessors. send turns the request into an HTTPClientResponse or throws HTTPClientException.
 */
package com.caltevik.http.client;

import com.caltevik.http.MutableHTTPMessage;
import com.caltevik.http.io.ContentProducer;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public abstract class HTTPClientRequest extends MutableHTTPMessage {
    
    public abstract String getURI();
    
    public abstract void setURI(String uri);
    
    public abstract String getMethod();
    
    public abstract void setMethod(String method);
    
    /**
     * Narrows the Object body of HTTPMessage to the producer that writes it.
     */
    public abstract ContentProducer getBody();
    
    public abstract void setBody(ContentProducer body);
    
    public abstract Integer getConnectTimeout();
    
    public abstract void setConnectTimeout(Integer connectTimeout);
    
    public abstract Integer getReadTimeout();
    
    public abstract void setReadTimeout(Integer readTimeout);
    
    public abstract Integer getMaxRedirects();
    
    public abstract void setMaxRedirects(Integer maxRedirects);
    
    public abstract Proxy getProxy();
    
    public abstract void setProxy(Proxy proxy);
    
    public abstract HostnameVerifier getHostnameVerifier();
    
    public abstract void setHostnameVerifier(
        HostnameVerifier hostnameVerifier);
    
    public abstract SSLSocketFactory getSSLSocketFactory();
    
    public abstract void setSSLSocketFactory(
        SSLSocketFactory sslSocketFactory);
    
    public abstract Metrics getMetrics();
    
    /**
     * Protected, so callers can read the metrics but only subclasses or this package can record
     * them.
     */
    protected abstract void setMetrics(Metrics metrics);
    
    public abstract HTTPClientResponse send() throws HTTPClientException;
    
    /**
     * Request timings as long values; their units and start points are set by the subclasses that
     * implement them.
     */
    public static abstract class Metrics {
        public abstract long getNameLookupTime();
        public abstract long getConnectTime();
        public abstract long getPreTransferTime();
        public abstract long getTotalTime();
    }
}
