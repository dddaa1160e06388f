/*
 * Runs HTTPServerServlet subclasses in Jetty and calls them with plain HttpURLConnection. The
 * tests check that requests reach handle with their version, method, URI, headers and body. They
 * also check that the status, message, headers and body set on the response reach the client,
 * including the empty-message and failure cases.
 */
package com.caltevik.http.server;

import static com.caltevik.http.JettyHost.*;
import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Test;

public class ServerTest {

    private Server server;

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL(server.getURI() + path).openConnection();
    }

    @Test
    public void handleRequestAndAnswer() throws Exception {
        server = start(new HTTPServerServlet() {
            protected void handle(HTTPServerRequest request, HTTPServerResponse response)
                throws HTTPServerException {
                try {
                    assertTrue(request.getTimestamp() > 0);
                    assertFalse(request.isSecure());
                    // A non-standard code and a custom reason phrase pass through to the client
                    // unchanged.
                    response.setStatusCode(299);
                    response.setStatusMessage("Fine Indeed");
                    response.getHeaders().add("X-One", "1");
                    response.getHeaders().add("X-Two", "2");
                    // Fields: version, method, URI with query, the X-R values joined, the q
                    // parameter of Accept element a, the remote address and the request body.
                    response.setBody(body(request.getVersion() + " " + request.getMethod() + " "
                        + request.getURI() + " " + request.getHeaders().getElements("X-R")
                        + " " + request.getHeaders().getElements("Accept").getParameters("a").get("q")
                        + " " + request.getRemoteAddr() + " " + text(request.getBody().getInputStream())));
                } catch (java.io.IOException e) {
                    throw new HTTPServerException(e);
                }
            }
        });
        HttpURLConnection conn = open("p/q?x=1&y");
        conn.setRequestMethod("POST");
        conn.addRequestProperty("X-R", "a");
        conn.addRequestProperty("X-R", "b");
        // "a;q=0.5" gives element a with parameter q, echoed as 0.5.
        conn.addRequestProperty("Accept", "a;q=0.5");
        // setDoOutput lets the body be written; getResponseCode then sends the request and reads
        // the answer.
        conn.setDoOutput(true);
        conn.getOutputStream().write("hello".getBytes("UTF-8"));
        assertEquals(299, conn.getResponseCode());
        assertEquals("Fine Indeed", conn.getResponseMessage());
        assertEquals("1", conn.getHeaderField("X-One"));
        assertEquals("2", conn.getHeaderField("X-Two"));
        // The URI includes the query string as sent: /p/q?x=1&y.
        assertEquals("HTTP/1.1 POST /p/q?x=1&y a, b 0.5 127.0.0.1 hello", text(conn.getInputStream()));
    }

    @Test
    public void emptyMessageAndFailure() throws Exception {
        server = start(new HTTPServerServlet() {
            protected void handle(HTTPServerRequest request, HTTPServerResponse response)
                throws HTTPServerException {
                response.setStatusCode(404);
                // An empty message reads back as null, so Jetty falls back to its standard reason
                // phrase, "Not Found" below.
                response.setStatusMessage("");
                assertNull(response.getStatusMessage());
                if (request.getURI().equals("/fail")) {
                    // Thrown after the status was set to 404, yet the client sees 500.
                    throw new HTTPServerException("failed");
                }
            }
        });
        HttpURLConnection conn = open("x");
        assertEquals(404, conn.getResponseCode());
        assertEquals("Not Found", conn.getResponseMessage());
        assertEquals(500, open("fail").getResponseCode());
    }
}
