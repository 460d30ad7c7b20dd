package com.brinoro.implement.connection.recycler;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Binds hostname checking to the host fixed at construction, so each verifier instance matches
 * exactly one expected host.
 */
class DefaultHostnameVerifier implements HostnameVerifier {
    final RecyclerEndpointConnection connection;
    final String host;

    DefaultHostnameVerifier(RecyclerEndpointConnection connection, String host) {
        this.connection = connection;
        this.host = host;
    }

    // Checks the session against the configured host instead of the host that was connected to.
    @Override
    public boolean verify(String hostname, SSLSession sess) {
        // The passed-in hostname never affects the result; only this.host and the session reach the
        // platform default verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.host, sess);
    }
}
