package com.alibaba.android.update.state;

/**
 * A release is downloaded and waits to be installed.
 */
public class DownloadedState extends BaseState {
    @Override
    public boolean accepts(String newVersion, String version, boolean force) {
        return false;
    }

    @Override
    public String toString() {
        return "DownloadedState";
    }
}
