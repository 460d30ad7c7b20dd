/*
 * Holds one process-wide AppLinkUserTrack; registering replaces the previous one, and the getter
 * returns null before any registration.
 */
package com.taobao.applink.usertrack;

import com.taobao.applink.tracker.AppLinkUserTrack;

public class UserTrackRegistry {
    private static AppLinkUserTrack userTrack;

    public static void registerUserTrack(AppLinkUserTrack track) {
        userTrack = track;
    }

    public static AppLinkUserTrack getTBMiniUserTrack() {
        return userTrack;
    }
}
