package com.caltevik.http;

import com.caltevik.http.io.ContentProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Test helper: Jetty on a free port of 127.0.0.1, and bodies as text.
 */
public class JettyHost {

    public static Server start(Server server, HttpServlet servlet) throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(servlet), "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static Server start(HttpServlet servlet) throws Exception {
        return start(new Server(new InetSocketAddress("127.0.0.1", 0)), servlet);
    }

    public static ContentProducer body(final String text) {
        return new ContentProducer() {
            public long getContentLength() {
                return text.length();
            }

            public boolean isRepeatable() {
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
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
