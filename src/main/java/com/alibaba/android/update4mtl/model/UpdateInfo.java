package com.alibaba.android.update4mtl.model;

/**
 * The server's answer to an update check: whether a newer release exists, and that release.
 */
public class UpdateInfo {
    /** A release as the server offers it. */
    public static class Release {
        public String version;
        /** An UpdatePriority value. */
        public String priority;
        /** What is new, shown to the user. */
        public String info;
        public String url;
        public String md5;
        public String patchUrl;
    }

    public boolean hasUpdate;
    public Release updateInfo = new Release();
}
