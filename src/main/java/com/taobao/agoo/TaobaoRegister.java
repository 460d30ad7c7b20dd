package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of the push channel: what became of each pushed message (clicked or dismissed)
 * is reported here and kept per message id for the channel to collect.
 */
public class TaobaoRegister {
    public static final String STATUS_CLICKED = "8";
    public static final String STATUS_DISMISSED = "9";

    private static final Map<String, String> messageStatus = new ConcurrentHashMap<String, String>();

    public static void clickMessage(Context context, String messageId, String extData) {
        report(messageId, STATUS_CLICKED, extData);
    }

    public static void dismissMessage(Context context, String messageId, String extData) {
        report(messageId, STATUS_DISMISSED, extData);
    }

    private static void report(String messageId, String status, String extData) {
        if (messageId == null) {
            return;
        }
        messageStatus.put(messageId, status);
        Log.i("agoo.TaobaoRegister", "message " + messageId + " status " + status + (extData == null ? "" : " " + extData));
    }

    /** The last status reported for a message, or null. */
    public static String getMessageStatus(String messageId) {
        return messageId == null ? null : messageStatus.get(messageId);
    }
}
