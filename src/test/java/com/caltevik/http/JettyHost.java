/*
 * Starts an embedded Jetty server on the loopback address that routes every path to one servlet,
 * optionally over TLS. It also gives tests a repeatable body built from a string, and a reader
 * that drains a stream into a UTF-8 string.
 */
package com.caltevik.http;

import com.caltevik.http.io.ContentProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Test helper: Jetty on a free port of 127.0.0.1, and bodies as text.
 */
public class JettyHost {

    public static Server start(HttpServlet servlet, SslContextFactory.Server ssl) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server, ssl);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(servlet), "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static Server start(HttpServlet servlet) throws Exception {
        // A null SslContextFactory gives Jetty a plain HTTP connector.
        return start(servlet, null);
    }

    public static ContentProducer body(final String text) {
        return new ContentProducer() {
            public long getContentLength() {
                return text.length();
            }

            public boolean isRepeatable() {
                // Repeatable because each writeTo call encodes the string again.
                return true;
            }

            public void writeTo(OutputStream out) throws IOException {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    public static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns 0 or -1, then closes the stream, so callers cannot read from it
        // afterwards.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
