/*
 * Second step of NavUri.scheme(): host() sets the authority on the wrapped builder and returns
 * that same NavUri.
 */
package com.taobao.android.nav;

final class SchemedNavUri implements NavUri.Schemed {

    final NavUri uri;

    SchemedNavUri(NavUri uri) {
        this.uri = uri;
    }
    @Override
    public NavUri host(String host) {
        uri.builder.authority(host);
        return uri;
    }
}
