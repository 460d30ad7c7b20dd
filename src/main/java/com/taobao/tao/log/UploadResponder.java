package com.taobao.tao.log;

import android.util.Log;

import java.util.Map;

/**
 * Answers the server that asked for an upload (through the response listener, if any).
 */
public class UploadResponder {
    public static void sendResponse(int code, String message, String status, Map<String, String> request, boolean success, String extra) {
        Log.i("TLog.UploadResponder", code + " " + status + " " + message);
        ITLogResponse response = TLogInitializer.getTLogResponse();
        if (response != null) {
            response.onResponse(code, message, request == null ? null : request.get("serviceId"), success);
        }
    }
}
