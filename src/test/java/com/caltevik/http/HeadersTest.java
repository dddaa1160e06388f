package com.caltevik.http;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HeadersTest {

    private static List<String> names(ParamGroup group) {
        List<String> names = new ArrayList<String>();
        for (String name : group) {
            names.add(name);
        }
        return names;
    }

    @Test
    public void readHeaders() {
        HTTPHeaderList list = new HTTPHeaderList();
        list.add("Content-Type", "text/html; charset=utf-8");
        list.add("Accept", "text/plain;q=0.5, text/html");
        list.add("Vary", "a");
        list.add("Vary", "b");
        HTTPHeaders headers = list;
        assertEquals("a", headers.get("Vary"));
        assertTrue(headers.contains("Accept"));
        assertFalse(headers.contains("Host"));
        assertNull(headers.getElements("Host"));
        assertEquals(Arrays.asList("Content-Type", "Accept", "Vary", "Vary"), names(headers));
        HTTPHeaderIterator it = headers.iterator();
        it.next();
        assertEquals("text/html; charset=utf-8", it.value());
        assertEquals("utf-8", it.elements().getParameters("text/html").get("charset"));

        HTTPHeaderElements accept = headers.getElements("Accept");
        assertEquals(Arrays.asList("text/plain", "text/html"), names(accept));
        assertEquals("0.5", accept.getParameters("text/plain").get("q"));
        assertFalse(accept.getParameters("text/html").contains("q"));
        HTTPHeaderElementIterator elements = accept.iterator();
        elements.next();
        assertNull(elements.value());
        assertEquals("0.5", elements.parameters().get("q"));
    }

    @Test
    public void editHeadersAndElements() {
        HTTPHeaderList headers = new HTTPHeaderList();
        headers.add("A", "1");
        headers.add("B", "2");
        headers.add("A", "3");
        headers.set("a", "4");
        headers.set("C", "5");
        headers.remove("B");
        assertEquals(Arrays.asList("a", "C"), names(headers));
        assertEquals("4", headers.get("A"));
        MutableHTTPHeaderIterator it = headers.iterator();
        it.next();
        it.set("D", "6");
        it.add("E", "7");
        it.next();
        it.remove();
        assertEquals(Arrays.asList("D", "E"), names(headers));
        assertEquals("6", headers.get("d"));
        headers.clear();
        assertFalse(headers.iterator().hasNext());

        HTTPHeaderElementList elements = new HTTPHeaderElementList();
        elements.add("a", "1");
        elements.getParameters("a").add("p", "x, y");
        elements.add("b", null);
        MutableHTTPHeaderElementIterator ei = elements.iterator();
        ei.next();
        ei.add("c", "");
        ei.next();
        ei.parameters().set("q", "0.5");
        assertEquals("a=1;p=\"x, y\", c=\"\", b;q=0.5", elements.toString());
        headers.set("Accept", elements.toString());
        assertEquals(elements.toString(), headers.getElements("Accept").toString());
        ei.set("d", "1");
        assertFalse(elements.getParameters("d").contains("q"));
    }

    @Test
    public void parsingRules() {
        HTTPHeaderList headers = new HTTPHeaderList();
        headers.add("Cache-Control", "no-cache");
        headers.add("cache-control", " max-age = 5 ;x");
        HTTPHeaderElements joined = headers.getElements("CACHE-CONTROL");
        assertEquals(Arrays.asList("no-cache", "max-age"), names(joined));
        assertEquals("5", joined.get("MAX-AGE"));
        assertTrue(joined.getParameters("max-age").contains("x"));
        headers.set("X", "a; p=\"1,2;3 \\\"q\\\"\" , b");
        HTTPHeaderElements quoted = headers.getElements("x");
        assertEquals("1,2;3 \"q\"", quoted.getParameters("a").get("p"));
        assertEquals(Arrays.asList("a", "b"), names(quoted));
        headers.set("Empty", "");
        assertFalse(headers.getElements("Empty").iterator().hasNext());
    }

    @Test
    public void iteratorWithoutCurrentParameter() {
        final MutableHTTPHeaderElementIterator it = new HTTPHeaderElementList().iterator();
        it.add("a", "1");
        for (Runnable call : Arrays.<Runnable>asList(
            () -> it.value(), () -> it.remove(), () -> it.set("x", "y"), () -> it.parameters())) {
            try {
                call.run();
                fail("IllegalStateException expected");
            } catch (IllegalStateException expected) {
            }
        }
    }
}
