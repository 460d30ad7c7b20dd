package com.taobao.acds.adapter;

/**
 * Local key/value settings and the remote switches, supplied by the app.
 */
public interface ConfigAdapter {
    String getLocalFileConfig(String key);

    boolean updateLocalFileConfig(String key, String value);

    String getRemoteServerConfig(String key);
}
