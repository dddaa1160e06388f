/*
 * Holds a URI as scheme, authority, path, query and fragment strings. The authority is kept in two
 * lazily synced forms: the whole string, and its user-info, host and port parts. Two flags record
 * which form is current, and each getter or setter brings the form it needs up to date first. The
 * string form is cached in str, cleared by every setter and rebuilt by createStr. The setters are
 * protected, so this type stays read-only unless a subclass exposes them.
 */
package com.caltevik.http;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hybrid class standing in for a {@code URI}. Has most of the essential
 * properties of a {@code URI}.
 * <p>It differs from {@link java.net.URI} in a few ways. It does not perform
 * string escaping and it does not resolve empty authority and paths to
 * each other.
 * 
 */
public class URI {
    
    protected static final Pattern URI_PATTERN = Pattern.compile(
        "^(([^:/?#]+):)?" +
		"(//([^/?#]*))?" +
		"([^?#]*)" +
		"(\\?([^#]*))?" +
		"(#(.*))?");
    
    /**
     * Splits an authority into group 2 user-info, group 3 host and group 5 port digits, so
     * "u@h:8080" gives "u", "h" and "8080". An authority with a second colon, or a colon with no
     * digits after it, does not match.
     */
    protected static final Pattern SERVER_PATTERN = Pattern.compile(
    	"^(([^@]*)@)?([^:]*)(:([\\d]+))?$");
    
    private String scheme;
    private String authority;
    private String userInfo;
    private String host;
    private Integer port;
    private String path;
    private String query;
    private String fragment;
    
    /**
     * True when userInfo, host and port reflect the current authority string.
     */
    private boolean authorityParsed;
    /**
     * True when authority reflects the current userInfo, host and port.
     */
    private boolean authorityCreated;
    /**
     * Cached toString result; null means it must be rebuilt.
     */
    private String str;
    
    public URI() {}
    
    /**
     * Copies through the source's getters, so the source first builds its authority and string if
     * they were stale. The copy keeps the source's exact string.
     */
    public URI(URI uri) {
        this(
            uri.getScheme(),
            uri.getAuthority(),
            uri.getPath(),
            uri.getQuery(),
            uri.getFragment(),
            uri.toString());
    }
    
    protected URI(
        String scheme, String authority, String path,
        String query, String fragment, String str) {
        setScheme(scheme);
        setAuthority(authority);
        setPath(path);
        setQuery(query);
        setFragment(fragment);
        // This must run last, because each setter above clears str. It keeps a parsed input
        // verbatim as the string form instead of a rebuilt one.
        setStr(str);
    }
    
    public String getScheme() {
        return scheme;
    }
    
    protected void setScheme(String scheme) {
        this.scheme = scheme;
        str = null;
    }
    
    public String getAuthority() {
        createAuthority();
        return authority;
    }
    
    /**
     * Rebuilds only when a part setter has marked the authority stale; for example, user-info "u",
     * host "h" and port 80 give "u@h:80".
     */
    protected void createAuthority() {
        if (authorityCreated) {
            return;
        }
        authority = null;
        if (host != null) {
            // without a host there is no authority at all
            StringBuilder buf = new StringBuilder();
            if (userInfo != null) {
                buf.append(userInfo).append('@');
            }
            buf.append(host);
            if (port != null) {
                buf.append(':').append(port);
            }
            authority = buf.toString();
        }
        authorityCreated = true;
    }
    
    /**
     * Takes the string as given and marks the parts stale, so they are parsed again from it on
     * next access.
     */
    protected void setAuthority(String authority) {
        this.authority = authority;
        authorityCreated = true;
        authorityParsed = false;
        str = null;
    }
    
    public String getUserInfo() {
        parseAuthority();
        return userInfo;
    }
    
    /**
     * Parses first so that the host and port still come from the current authority before the
     * authority is marked for rebuilding; setHost and setPort follow the same order.
     */
    protected void setUserInfo(String userInfo) {
        parseAuthority();
        this.userInfo = userInfo;
        authorityCreated = false;
        str = null;
    }
    
    public String getHost() {
        parseAuthority();
        return host;
    }
    
    protected void setHost(String host) {
        parseAuthority();
        this.host = host;
        authorityCreated = false;
        str = null;
    }
    
    public Integer getPort() {
        parseAuthority();
        return port;
    }
    
    protected void setPort(Integer port) {
        parseAuthority();
        this.port = port;
        authorityCreated = false;
        str = null;
    }
    
    /**
     * Resets all three parts before matching, so a null or non-matching authority leaves
     * user-info, host and port all null.
     */
    protected void parseAuthority() {
        if (authorityParsed) {
            return;
        }
        userInfo = null;
        host = null;
        port = null;
        if (authority != null) {
            
        	Matcher m = SERVER_PATTERN.matcher(authority);
			if (m.matches()) {
				userInfo = m.group(2);
				host = m.group(3);
			    String portString = m.group(5);
			    if (portString == null) {
			        port = null;
			    } else {
			        // The pattern admits only digits here, but a digit run beyond the int range
			        // makes this throw NumberFormatException.
			        port = new Integer(portString);
			    }
			}
        }
        authorityParsed = true;
    }
    
    public String getPath() {
        return path;
    }
    
    protected void setPath(String path) {
        this.path = path;
        str = null;
    }
    
    public String getQuery() {
        return query;
    }
    
    protected void setQuery(String query) {
        this.query = query;
        str = null;
    }
    
    public String getFragment() {
        return fragment;
    }
    
    protected void setFragment(String fragment) {
        this.fragment = fragment;
        str = null;
    }
    
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof URI)) {
            return false;
        }
        // Equality is by string form, so a MutableURI and a URI with the same text are equal, and
        // hashCode agrees with this.
        return toString().equals(obj.toString());
    }
    
    /**
     * java.net.URI checks the text, so characters this class leaves unescaped make this throw
     * URISyntaxException.
     */
    public java.net.URI toURI() throws URISyntaxException {
        return new java.net.URI(toString());
    }
    
    @Override
    public String toString() {
        if (str == null) {
            str = createStr();
        }
        return str;
    }

    protected void setStr(String str) {
        this.str = str;
    }

    /**
     * Joins only the non-null parts with their separators; when every part is null the result is
     * the empty string.
     */
    protected String createStr() {
        StringBuilder buf = new StringBuilder();
        if (scheme != null) {
            buf.append(scheme).append(':');
        }
        createAuthority();
        if (authority != null) {
            buf.append("//").append(authority);
        }
        if (path != null) {
            buf.append(path);
        }
        if (query != null) {
            buf.append('?').append(query);
        }
        if (fragment != null) {
            buf.append('#').append(fragment);
        }
        return buf.toString();
    }
    
    /**
     * A null input, or one the pattern rejects, becomes a URI whose path is the whole input, so
     * parse(null) prints as the empty string.
     */
    public static URI parse(String s) {
    	if (s != null) {
			Matcher m = URI_PATTERN.matcher(s);
			if (m.matches()) {
				return new URI(
			        m.group(2), m.group(4), m.group(5),
					m.group(7), m.group(9), s);
			}
		}
		return new URI(null, null, s, null, null, s);
    }
}
