/*
 * Checks how URI.parse and MutableURI split a URI string into scheme, authority (user info, host,
 * port), path, query and fragment. It also checks how setters rebuild the authority and the
 * string, and that equality follows the string form across both classes.
 */
package com.caltevik.http;

import static org.junit.Assert.*;

import java.net.URISyntaxException;

import org.junit.Test;

public class URITest {

    @Test
    public void parseReadsEveryPart() throws Exception {
        // The port comes back as an Integer, and toString reproduces the input unchanged.
        URI uri = URI.parse("http://u@h:80/p?q#f");
        assertEquals("http", uri.getScheme());
        assertEquals("u@h:80", uri.getAuthority());
        assertEquals("u", uri.getUserInfo());
        assertEquals("h", uri.getHost());
        assertEquals(Integer.valueOf(80), uri.getPort());
        assertEquals("/p", uri.getPath());
        assertEquals("q", uri.getQuery());
        assertEquals("f", uri.getFragment());
        assertEquals("http://u@h:80/p?q#f", uri.toString());
        assertEquals(new java.net.URI("http://u@h:80/p?q#f"), uri.toURI());
    }

    @Test
    public void settersRebuildAuthorityAndString() {
        MutableURI uri = MutableURI.parseMutable("http://u@h:80/p?q#f");
        // Changing host, port and user info rebuilds the authority, while path, query and fragment
        // stay as parsed.
        uri.setHost("example.org");
        uri.setPort(8080);
        uri.setUserInfo("me");
        assertEquals("me@example.org:8080", uri.getAuthority());
        assertEquals("http://me@example.org:8080/p?q#f", uri.toString());
    }

    @Test
    public void authorityOutsideServerPatternKeepsOnlyAuthority() {
        // A non-numeric port keeps the authority whole but leaves user info, host and port null.
        URI uri = URI.parse("http://h:abc/p");
        assertEquals("h:abc", uri.getAuthority());
        assertNull(uri.getUserInfo());
        assertNull(uri.getHost());
        assertNull(uri.getPort());
    }

    @Test
    public void nullAndPathOnly() {
        // Null input gives a URI with a null path instead of an exception.
        assertNull(URI.parse(null).getPath());
        URI path = URI.parse("a/b");
        assertNull(path.getScheme());
        assertNull(path.getAuthority());
        assertEquals("a/b", path.getPath());
        assertEquals("a/b", path.toString());
    }

    @Test
    public void equalityFollowsString() {
        URI uri = URI.parse("http://h/p");
        URI mutable = MutableURI.parseMutable("http://h/p");
        // Checked in both directions, so equality is symmetric between the two classes, and the
        // hash codes match as well.
        assertEquals(uri, mutable);
        assertEquals(mutable, uri);
        assertEquals(uri.hashCode(), mutable.hashCode());
        assertNotEquals(uri, URI.parse("http://h/q"));
    }

    @Test(expected = URISyntaxException.class)
    public void toURIRejectsWhatJavaNetURIRejects() throws Exception {
        // parse accepts the space; only toURI fails.
        URI.parse("http://h/a b").toURI();
    }

    @Test
    public void mutableParseAndBuildFromSetters() {
        assertTrue(MutableURI.parse("http://h/") instanceof MutableURI);
        MutableURI uri = new MutableURI();
        uri.setScheme("https");
        uri.setHost("h");
        // An explicit port is written out even when it is the usual one for the scheme.
        uri.setPort(443);
        uri.setPath("/x");
        uri.setQuery("a=1");
        uri.setFragment("top");
        assertEquals("https://h:443/x?a=1#top", uri.toString());
    }
}
