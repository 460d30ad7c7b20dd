/*
 * Immutable holder for an upload destination: host, path, token, port and an encrypt flag, all
 * fixed when constructed.
 */
package com.brinoro.implement.action.declare;

public class UploadEndpoint {
    public final String host;
    public final String path;
    public final String token;
    public final int port;
    public final boolean encrypt;

    public UploadEndpoint(String host, String path, String token, int port, boolean encrypt) {
        this.host = host;
        this.path = path;
        this.token = token;
        this.port = port;
        this.encrypt = encrypt;
    }
}
