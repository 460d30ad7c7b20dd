// Stand-in for the UT user-tracking SDK entry (com.ut.mini.UTAnalytics): nothing is uploaded;
// the calls are kept in memory (UTTracker.events) so that they can be looked at.
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.IUTRequestAuthentication;

import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();
    private Context context;
    private String channel;
    private IUTRequestAuthentication authentication;
    private boolean crashHandlerOff;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    /**
     * Only sets a flag that this class never reads, so no crash handler is touched.
     */
    public void turnOffCrashHandler() {
        crashHandlerOff = true;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setAppApplicationInstance(Application app) {
        if (context == null) {
            context = app;
        }
    }

    public void setChannel(String ch) {
        channel = ch;
    }

    public String getChannel() {
        return channel;
    }

    public void setRequestAuthentication(IUTRequestAuthentication auth) {
        authentication = auth;
    }

    /**
     * Only appends a "user|nick|userId" entry to the default tracker's events.
     */
    public void updateUserAccount(String nick, String userId) {
        defaultTracker.record("user", nick, userId);
    }

    public void updateUserAccount(String nick, long userId) {
        updateUserAccount(nick, String.valueOf(userId));
    }

    public void updateSessionProperties(Map<String, String> props) {
        defaultTracker.record("session", String.valueOf(props));
    }
}
