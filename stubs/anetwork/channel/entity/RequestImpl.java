// Stand-in for the network library's request built from a URL (outside library).
package anetwork.channel.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import anetwork.channel.Request;

/**
 * Holds a URL, a redirect flag that defaults to true, and headers in insertion order; adding a
 * repeated name overwrites its value.
 */
public class RequestImpl implements Request {
    private final String url;
    private boolean followRedirects = true;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public RequestImpl(String url) {
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public void setFollowRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
