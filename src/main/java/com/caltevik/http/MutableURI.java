/*
 * Makes the protected setters of URI public, so a parsed or copied URI can be edited part by part.
 * Each override only widens access and hands off to URI, which keeps the authority forms and the
 * cached string in step. parseMutable splits text the same way URI.parse does, but builds this
 * type.
 */
package com.caltevik.http;

import java.util.regex.Matcher;

/**
 * Mutable form of URI 
 * 
 */
public class MutableURI extends URI {
    
    public MutableURI() {
        super();
    }
    
    public MutableURI(URI uri) {
        super(uri);
    }
    
    protected MutableURI(
        String scheme, String authority, String path,
        String query, String fragment, String str) {
        super(scheme, authority, path, query, fragment, str);
    }
    
    @Override
    public void setScheme(String scheme) {
        super.setScheme(scheme);
    }
    
    @Override
    public void setAuthority(String authority) {
        super.setAuthority(authority);
    }
    
    @Override
    public void setUserInfo(String userInfo) {
        super.setUserInfo(userInfo);
    }
    
    @Override
    public void setHost(String host) {
        super.setHost(host);
    }
    
    @Override
    public void setPort(Integer port) {
        super.setPort(port);
    }
    
    @Override
    public void setPath(String path) {
        super.setPath(path);
    }
    
    @Override
    public void setQuery(String query) {
        super.setQuery(query);
    }
    
    @Override
    public void setFragment(String fragment) {
        super.setFragment(fragment);
    }
    
    public static MutableURI parseMutable(String str) {
        if (str != null) {
            Matcher m = URI_PATTERN.matcher(str);
            if (m.matches()) {
                return new MutableURI(
                    m.group(2), m.group(4), m.group(5),
                    m.group(7), m.group(9), str);
            }
        }
        return new MutableURI(null, null, str, null, null, str);
    }
    
    /**
     * This is static, so it hides URI.parse rather than overriding it. Called through MutableURI
     * it returns a MutableURI typed as URI, while URI.parse still returns a plain URI.
     */
    public static URI parse(String str) {
        return parseMutable(str);
    }
}
