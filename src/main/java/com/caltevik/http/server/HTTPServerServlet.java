package com.caltevik.http.server;

import com.caltevik.http.HTTPHeaderList;
import com.caltevik.http.MutableHTTPHeaders;
import com.caltevik.http.ParamIterator;
import com.caltevik.http.io.ContentProducer;
import com.caltevik.http.io.ContentSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves each request of a servlet container through {@link #handle}, then
 * writes the response that the handler filled in. An HTTPServerException from
 * the handler leaves {@code service} as an IOException, so the container
 * answers 500.
 */
public abstract class HTTPServerServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    /**
     * Handles one request by filling in the response.
     * 
     * @param request the incoming request
     * @param response the response, at status 200 with no headers and no body
     * @throws HTTPServerException if the request cannot be handled
     */
    protected abstract void handle(
        HTTPServerRequest request, HTTPServerResponse response)
        throws HTTPServerException;

    @Override
    @SuppressWarnings("deprecation")
    protected void service(HttpServletRequest req, HttpServletResponse resp)
        throws IOException {
        Response response = new Response(req.getProtocol());
        handle(new Request(req), response);
        if (response.getStatusMessage() == null) {
            resp.setStatus(response.statusCode);
        } else {
            resp.setStatus(response.statusCode, response.statusMessage);
        }
        for (ParamIterator it = response.headers.iterator(); it.hasNext();) {
            resp.addHeader(it.next(), it.value());
        }
        if (response.body != null) {
            if (response.body.getContentLength() >= 0) {
                resp.setContentLengthLong(response.body.getContentLength());
            }
            response.body.writeTo(resp.getOutputStream());
        }
    }

    private static class Request extends HTTPServerRequest {
        private final long timestamp = System.currentTimeMillis();
        private final HttpServletRequest request;
        private final HTTPHeaderList headers = new HTTPHeaderList();

        Request(HttpServletRequest request) {
            this.request = request;
            for (Enumeration<String> names = request.getHeaderNames(); names.hasMoreElements();) {
                String name = names.nextElement();
                for (Enumeration<String> values = request.getHeaders(name); values.hasMoreElements();) {
                    headers.add(name, values.nextElement());
                }
            }
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String getVersion() {
            return request.getProtocol();
        }

        @Override
        public HTTPHeaderList getHeaders() {
            return headers;
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public String getURI() {
            String query = request.getQueryString();
            return query == null ? request.getRequestURI() : request.getRequestURI() + '?' + query;
        }

        @Override
        public ContentSource getBody() {
            return new ContentSource() {
                @Override
                public long getContentLength() {
                    return request.getContentLengthLong();
                }

                @Override
                public boolean isRepeatable() {
                    return false;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return request.getInputStream();
                }
            };
        }

        @Override
        public String getRemoteAddr() {
            return request.getRemoteAddr();
        }

        @Override
        public boolean isSecure() {
            return request.isSecure();
        }
    }

    private static class Response extends HTTPServerResponse {
        private final HTTPHeaderList headers = new HTTPHeaderList();
        private String version;
        private int statusCode = 200;
        private String statusMessage;
        private ContentProducer body;

        Response(String version) {
            this.version = version;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public MutableHTTPHeaders getHeaders() {
            return headers;
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public String getStatusMessage() {
            return "".equals(statusMessage) ? null : statusMessage;
        }

        @Override
        public void setStatusMessage(String statusMsg) {
            this.statusMessage = statusMsg;
        }

        @Override
        public ContentProducer getBody() {
            return body;
        }

        @Override
        public void setBody(ContentProducer body) {
            this.body = body;
        }
    }
}
