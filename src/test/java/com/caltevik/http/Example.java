package com.caltevik.http;

import static com.caltevik.http.JettyHost.*;

import com.caltevik.http.client.HTTPClientRequest.Metrics;
import com.caltevik.http.client.HTTPClientResponse;
import com.caltevik.http.client.URLConnectionClientRequest;
import com.caltevik.http.server.HTTPServerException;
import com.caltevik.http.server.HTTPServerRequest;
import com.caltevik.http.server.HTTPServerResponse;
import com.caltevik.http.server.HTTPServerServlet;

import java.io.IOException;

import org.eclipse.jetty.server.Server;

/**
 * The README's example: Jetty on a free port of 127.0.0.1 echoes a POST sent
 * with URLConnectionClientRequest, and the response is printed.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = start(new HTTPServerServlet() {
            protected void handle(HTTPServerRequest request, HTTPServerResponse response)
                throws HTTPServerException {
                String echo = request.getMethod() + " " + request.getURI() + "\n";
                HTTPHeaderElementIterator it = request.getHeaders().getElements("Accept").iterator();
                while (it.hasNext()) {
                    echo += "accepts " + it.next();
                    for (ParamIterator p = it.parameters().iterator(); p.hasNext();) {
                        echo += " with " + p.next() + "=" + p.value();
                    }
                    echo += "\n";
                }
                try {
                    echo += text(request.getBody().getInputStream());
                } catch (IOException e) {
                    throw new HTTPServerException(e);
                }
                response.setStatusMessage("Echoed");
                response.getHeaders().set("X-Echo", "yes");
                response.setBody(body(echo));
            }
        });
        try {
            MutableURI uri = MutableURI.parseMutable(server.getURI().toString());
            uri.setPath("/echo");
            uri.setQuery("lang=en");
            URLConnectionClientRequest request = new URLConnectionClientRequest();
            request.setURI(uri.toString());
            request.setMethod("POST");
            request.getHeaders().set("Accept", "text/plain;q=0.5, text/html");
            request.setBody(body("Hello, server"));
            HTTPClientResponse response = request.send();
            System.out.println(response.getVersion() + " " + response.getStatusCode()
                + " " + response.getStatusMessage());
            for (ParamIterator it = response.getHeaders().iterator(); it.hasNext();) {
                System.out.println(it.next() + ": " + it.value());
            }
            System.out.println("\n" + text(response.getBody().getInputStream()));
            Metrics metrics = request.getMetrics();
            System.out.println("lookup " + metrics.getNameLookupTime() + " ms, connect "
                + metrics.getConnectTime() + " ms, pre-transfer " + metrics.getPreTransferTime()
                + " ms, total " + metrics.getTotalTime() + " ms");
        } finally {
            server.stop();
        }
    }
}
