/*
 * Drives URLConnectionClientRequest against a Jetty server running ECHO, whose response body
 * echoes what it received, so tests can check the request the client actually sent. Tests cover a
 * POST round trip, redirect limits, connect and body-writing failures, an HTTP proxy, and HTTPS
 * with a custom socket factory and hostname verifier. Any started server is kept in the server
 * field so stop shuts it down.
 */
package com.caltevik.http.client;

import static com.caltevik.http.JettyHost.*;
import static org.junit.Assert.*;

import com.caltevik.http.server.HTTPServerException;
import com.caltevik.http.server.HTTPServerRequest;
import com.caltevik.http.server.HTTPServerResponse;
import com.caltevik.http.server.HTTPServerServlet;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.junit.After;
import org.junit.Test;

public class ClientTest {

    private static final HTTPServerServlet ECHO = new HTTPServerServlet() {
        protected void handle(HTTPServerRequest request, HTTPServerResponse response)
            throws HTTPServerException {
            String uri = request.getURI();
            // Paths /r/N with N other than 0 redirect to /r/N-1, so /r/2 needs two redirects to
            // reach /r/0, which falls through to the 201 branch.
            if (uri.startsWith("/r/") && !uri.equals("/r/0")) {
                response.setStatusCode(302);
                response.getHeaders().set("Location", "/r/" + (Integer.parseInt(uri.substring(3)) - 1));
            } else if (uri.equals("/missing")) {
                response.setStatusCode(404);
            } else {
                response.setStatusCode(201);
                response.setStatusMessage("Made");
            }
            // Uses add rather than set, so the client sees one header with two values.
            response.getHeaders().add("X-Echo", "a");
            response.getHeaders().add("X-Echo", "b");
            try {
                // Space-separated fields: method, URI, Host header, X-In header, secure flag and
                // request body, in that order.
                response.setBody(body(request.getMethod() + " " + uri + " " + request.getHeaders().get("Host")
                    + " " + request.getHeaders().get("X-In") + " " + request.isSecure()
                    + " " + text(request.getBody().getInputStream())));
            } catch (IOException e) {
                throw new HTTPServerException(e);
            }
        }
    };

    private Server server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private URLConnectionClientRequest request(String path) throws Exception {
        server = start(ECHO);
        URLConnectionClientRequest request = new URLConnectionClientRequest();
        // server.getURI() ends with a slash, so callers pass paths without one.
        request.setURI(server.getURI() + path);
        return request;
    }

    private static String answer(HTTPClientResponse response) throws IOException {
        // Prefixes the status code and a space, so a 201 answer is four characters longer than the
        // body itself.
        return response.getStatusCode() + " " + text(response.getBody().getInputStream());
    }

    @Test
    public void sendPostAndReadResponse() throws Exception {
        URLConnectionClientRequest request = request("p?q=1");
        assertNull(request.getMetrics());
        request.setMethod("POST");
        request.getHeaders().add("X-In", "in");
        request.setBody(body("hello"));
        request.setConnectTimeout(5000);
        request.setReadTimeout(5000);
        HTTPClientResponse response = request.send();
        assertEquals(201, response.getStatusCode());
        assertEquals("Made", response.getStatusMessage());
        assertEquals("HTTP/1.1", response.getVersion());
        // The lowercase name still finds X-Echo, and the two values are joined with a comma and a
        // space.
        assertEquals("a, b", response.getHeaders().getElements("x-echo").toString());
        String echo = "201 POST /p?q=1 " + server.getURI().getAuthority() + " in false hello";
        assertEquals(echo, answer(response));
        // Reading twice gives the same text, so the response body can be reopened after the first
        // stream was closed.
        assertEquals(echo, answer(response));
        // The reported length excludes the four characters "201 " that answer adds in front.
        assertEquals(echo.length() - 4, response.getBody().getContentLength());
        HTTPClientRequest.Metrics metrics = request.getMetrics();
        // Timing marks are non-decreasing: name lookup, connect, pre-transfer, total.
        assertTrue(metrics.getNameLookupTime() <= metrics.getConnectTime());
        assertTrue(metrics.getConnectTime() <= metrics.getPreTransferTime());
        assertTrue(metrics.getPreTransferTime() <= metrics.getTotalTime());
    }

    @Test
    public void redirectsAndErrorStatus() throws Exception {
        URLConnectionClientRequest request = request("r/2");
        request.setMethod("POST");
        request.setBody(body("x"));
        request.setMaxRedirects(2);
        // Both redirects are followed, and the final request arrives as GET rather than the
        // original POST.
        assertTrue(answer(request.send()).startsWith("201 GET /r/0 "));
        request.setMaxRedirects(1);
        // With one redirect allowed, the client stops at /r/1 and returns its 302 as the response.
        HTTPClientResponse response = request.send();
        assertEquals(302, response.getStatusCode());
        assertEquals("/r/0", response.getHeaders().get("Location"));
        request.setMaxRedirects(null);
        request.setBody(null);
        assertTrue(answer(request.send()).startsWith("201 GET /r/0 "));
        request.setURI(server.getURI() + "missing");
        // A 404 comes back as a normal response rather than an exception, and the method is still
        // the POST set earlier.
        assertTrue(answer(request.send()).startsWith("404 POST /missing "));
    }

    @Test
    public void failures() throws Exception {
        URLConnectionClientRequest request = new URLConnectionClientRequest();
        // The connect to port 1 fails, and the failure is wrapped as a plain HTTPClientException
        // that keeps its cause.
        request.setURI("http://127.0.0.1:1/");
        try {
            request.send();
            fail();
        } catch (HTTPClientException e) {
            assertFalse(e instanceof HTTPContentException);
            assertNotNull(e.getCause());
        }
        request = request("p");
        request.setMethod("POST");
        // A body whose writer fails surfaces as HTTPContentException, carrying the IOException as
        // its cause.
        request.setBody(new com.caltevik.http.io.ContentProducer() {
            public long getContentLength() {
                return -1;
            }

            public boolean isRepeatable() {
                return false;
            }

            public void writeTo(OutputStream out) throws IOException {
                throw new IOException("broken body");
            }
        });
        try {
            request.send();
            fail();
        } catch (HTTPContentException e) {
            assertEquals("broken body", e.getCause().getMessage());
        }
    }

    @Test
    public void proxyCarriesRequest() throws Exception {
        URLConnectionClientRequest request = request("");
        // The .invalid name does not resolve, so the request only succeeds through the proxy, here
        // the Jetty server itself, which sees path /x and Host example.invalid.
        request.setURI("http://example.invalid/x");
        request.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getURI().getPort())));
        assertTrue(answer(request.send()).startsWith("201 GET /x example.invalid "));
        // Name lookup time is 0 when the request goes through the proxy.
        assertEquals(0, request.getMetrics().getNameLookupTime());
    }

    @Test
    public void httpsWithOwnVerifierAndSocketFactory() throws Exception {
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(getClass().getResource("/keystore.jks").toString());
        ssl.setKeyStorePassword("secret");
        server = start(ECHO, ssl);
        KeyStore trusted = KeyStore.getInstance("JKS");
        trusted.load(getClass().getResourceAsStream("/keystore.jks"), "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);

        URLConnectionClientRequest request = new URLConnectionClientRequest();
        request.setURI(server.getURI() + "s");
        // The trust store is built from the server's own keystore, so only the hostname verifier
        // differs between the failing first send and the succeeding second one.
        request.setSSLSocketFactory(context.getSocketFactory());
        try {
            request.send();
            fail();
        } catch (HTTPClientException e) {
            assertTrue(e.getCause() instanceof javax.net.ssl.SSLException);
        }
        request.setHostnameVerifier((name, session) -> name.equals("127.0.0.1"));
        // Ending with " true " means the servlet saw a secure request with an empty body.
        assertTrue(answer(request.send()).endsWith(" true "));
    }
}
