package com.caltevik.http.server;

import com.caltevik.http.MutableHTTPMessage;
import com.caltevik.http.io.ContentProducer;

/**
 * Mutable counterpart to HTTPServerRequest. The handler fills in the status code, status message
 * and body.
 */
public abstract class HTTPServerResponse extends MutableHTTPMessage {
	/**
	 * Returns the numeric status code in the HTTP response status line.
	 * 
	 * @return the numeric status code in the HTTP response status line
	 */
	public abstract int getStatusCode();

	/**
	 * A null status message falls back to the default text for this code, so the code determines
	 * what text the client sees.
	 */
	public abstract void setStatusCode(int statusCode);

	/**
	 * Returns the text descriptor of the HTTP response, as it should be
	 * presented to the HTTP client. Note that this text is optional, and
	 * therefore is acceptable for implementations of this method to return
	 * <code>null</code>. If the status text set via
	 * {@link #setStatusMessage(String)} is an empty String, the response returned
	 * by this method should be <code>null</code>.
	 * 
	 * @return the text descriptor of the HTTP response, as it should be presented
	 *         to the HTTP client; optional, may be <code>null</code>
	 */
	public abstract String getStatusMessage();

	/**
	 * Sets the text descriptor for an HTTP response. If {@code statusMsg} is
	 * <code>null</code>, the default text for the {@code statusCode} will be
	 * substituted if known.
	 * 
	 * @param statusMsg
	 *            the text descriptor for an HTTP response
	 */
	public abstract void setStatusMessage(String statusMsg);

	/**
	 * Narrows the body to a ContentProducer, in contrast to the request's ContentSource.
	 */
	public abstract ContentProducer getBody();

	public abstract void setBody(ContentProducer body);
}
