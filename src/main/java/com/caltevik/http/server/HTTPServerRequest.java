package com.caltevik.http.server;

import com.caltevik.http.HTTPMessage;
import com.caltevik.http.io.ContentSource;

/**
 * Read-only view of an incoming request. Subclasses supply every value, and no setters are
 * declared here.
 */
public abstract class HTTPServerRequest extends HTTPMessage {
	/**
	 * Redeclared abstract so that each server implementation must supply its own timestamp instead
	 * of inheriting one.
	 */
	@Override
	public abstract long getTimestamp();

	/**
	 * Returns the HTTP request method.
	 * 
	 * @return the HTTP request method
	 */
	public abstract String getMethod();

	/**
	 * Returns the HTTP request URI.
	 * 
	 * @return the HTTP request URI
	 */
	public abstract String getURI();

	/**
	 * Narrows the inherited body type to a ContentSource for incoming content.
	 */
	@Override
	public abstract ContentSource getBody();

	/**
	 * Returns the remote host address for the server request.
	 * 
	 * @return the remote host address for the server request
	 */
	public abstract String getRemoteAddr();

	/**
	 * Returns a boolean indicating whether this request was made using a secure
	 * channel, such as HTTPS.
	 * 
	 * @return a boolean indicating whether this request was made using a secure
	 *         channel, such as HTTPS
	 */
	public abstract boolean isSecure();
}
