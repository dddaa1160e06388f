/*
 * Checked exception for HTTP server failures; because it extends IOException, callers that catch
 * I/O errors also catch it, and each constructor passes its arguments to IOException.
 */
package com.caltevik.http.server;

import java.io.IOException;

public class HTTPServerException extends IOException {
	/**
	 * Exceptions are Serializable through Throwable, so this fixes the serialized form's version.
	 */
	private static final long serialVersionUID = 1L;

	public HTTPServerException() {
		super();
	}

	public HTTPServerException(String message) {
		super(message);
	}

	public HTTPServerException(Throwable cause) {
		super(cause);
	}

	public HTTPServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
