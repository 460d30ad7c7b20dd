// Stand-in for the UT SDK's log dispatcher (com.ut.mini.core.MessageDispatcher): a log record
// handed to it goes to the default tracker's in-memory record (nothing is uploaded).
package com.ut.mini.core;

import com.ut.mini.UTAnalytics;

import java.util.Map;

public class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Map<String, String> log) {
        UTAnalytics.getInstance().getDefaultTracker().send(log);
    }
}
