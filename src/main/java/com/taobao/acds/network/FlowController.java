/*
 * Maps "msgType|key" to an expiry time in epoch milliseconds. addLimit gives every listed key the
 * same expiry. isLimited answers true until that time, then removes the entry on the first check
 * after it.
 */
package com.taobao.acds.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Flow limits the server asked for (error 4001): a message type and key are refused locally until
 * the limit's time has passed.
 */
public class FlowController {

    private final Map<String, Long> limits = new ConcurrentHashMap<String, Long>();

    /**
     * Example: msgType "tql" and key "a" give "tql|a".
     */
    private static String limitKey(String msgType, String key) {
        return msgType + "|" + key;
    }

    public boolean isLimited(String msgType, String key) {
        Long until = limits.get(limitKey(msgType, key));
        if (until == null) {
            return false;
        }
        // The check is inclusive: at exactly the expiry time the limit is already over.
        if (System.currentTimeMillis() >= until) {
            ((ConcurrentMap<String, Long>) limits).remove(limitKey(msgType, key), until);
            return false;
        }
        return true;
    }

    public void addLimit(String msgType, List<String> keys, int seconds) {
        // A null key list or a non-positive duration adds nothing; an empty list simply loops zero
        // times.
        if (keys == null || seconds <= 0) {
            return;
        }
        // The 1000L factor keeps the arithmetic in long. Example: 30 seconds gives now + 30000.
        long until = System.currentTimeMillis() + seconds * 1000L;
        for (String key : keys) {
            // A later call replaces an earlier expiry for the same key, even a longer one.
            limits.put(limitKey(msgType, key), until);
        }
    }
}
