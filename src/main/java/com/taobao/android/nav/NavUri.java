/*
 * Builds an Android Uri on a shared Uri.Builder. scheme() returns a Schemed step whose host()
 * finishes the build, while host() alone sets the scheme to http.
 */
package com.taobao.android.nav;

import android.net.Uri;

public class NavUri {

    public interface Schemed {
        NavUri host(String host);
    }

    public static Schemed scheme(String scheme) {
        NavUri uri = new NavUri();
        uri.builder.scheme(scheme);
        return new SchemedNavUri(uri);
    }

    public static NavUri host(String host) {
        NavUri uri = new NavUri();
        uri.builder.scheme("http").authority(host);
        return uri;
    }

    protected Uri.Builder builder;

    private NavUri() {
        builder = new Uri.Builder();
    }
}
