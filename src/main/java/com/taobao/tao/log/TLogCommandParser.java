/*
 * Parses a remote command string and dispatches it by type: switch commands change the shared
 * TLogController and store the values in the default SharedPreferences, upload commands hand the
 * .tlog files of the log directory to LogFileUploadManager, and other types go to a CommandParser
 * looked up through TLogInitializer. An exception thrown while parsing or handling is logged
 * rather than passed to the caller.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.collect.LogFileUploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a remote log command (from the "motu-remote" push or a server query). A command is JSON:
 * {"type": ..., "data": {...}}.
 * <ul>
 * <li>"tlog_switch": data may hold "open" (boolean), "level" (V/D/I/W/E or VERBOSE...ERROR),
 * "module" ("module:LEVEL,..."), "endTime" (ms); the controller takes them at once and keeps
 * them for the next start;</li>
 * <li>"tlog_upload": uploads the log files;</li>
 * <li>any other type goes to the parser registered for it.</li>
 * </ul>
 */
public class TLogCommandParser {
    private static final String TAG = "TLog.CommandParser";

    public static void parseCommond(String command, String dataId, String serviceId) {
        // A null or empty command is dropped without any log line.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(command);
            String type = json.optString("type");
            JSONObject data = json.optJSONObject("data");
            // A missing or non-object data field becomes an empty object, so the handlers need no
            // null checks; a switch without data changes no setting but still stores tlog_version.
            if (data == null) {
                data = new JSONObject();
            }
            if ("tlog_switch".equals(type)) {
                applySwitch(data);
            } else if ("tlog_upload".equals(type)) {
                upload(data, dataId, serviceId);
            } else {
                CommandParser parser = TLogInitializer.getCommandParser(type);
                if (parser != null) {
                    // The registered parser gets the whole original command string, not only its
                    // data.
                    parser.parseCommand(type, command, dataId, serviceId);
                } else {
                    Log.w(TAG, "no parser for " + type);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad command " + command, e);
        }
    }

    private static void applySwitch(JSONObject data) {
        TLogController controller = TLogController.getInstance();
        Context context = TLogInitializer.getContext();
        // Without a context the controller is still changed, but nothing is saved for the next
        // start.
        SharedPreferences.Editor editor = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only keys present in data are applied, so one command can change a single setting and
        // leave the others as they are.
        if (data.has("open")) {
            boolean open = data.optBoolean("open");
            controller.openLog(open);
            if (editor != null) {
                editor.putBoolean("tlog_switch", open);
            }
        }
        if (data.has("level")) {
            String level = data.optString("level");
            controller.setLogLevel(level);
            if (editor != null) {
                editor.putString("tlog_level", level);
            }
        }
        if (data.has("module")) {
            String module = data.optString("module");
            controller.setModuleFilter(LogUtils.makeModule(module));
            if (editor != null) {
                editor.putString("tlog_module", module);
            }
        }
        if (data.has("endTime")) {
            // optLong reads a missing or non-numeric value as 0, which is then applied and stored.
            long endTime = data.optLong("endTime");
            controller.setEndTime(endTime);
            if (editor != null) {
                editor.putLong("tlog_endtime", endTime);
            }
        }
        if (editor != null) {
            // The build version is stored with the settings, and apply() writes all of them in one
            // batch without blocking this thread.
            editor.putString("tlog_version", LogUtils.getAppBuildVersion(context));
            editor.apply();
        }
    }

    private static void upload(JSONObject data, String dataId, String serviceId) {
        Context context = TLogInitializer.getContext();
        String path = TLogInitializer.getPath();
        if (context == null || path == null) {
            return;
        }
        List<String> files = new ArrayList<String>();
        // Takes plain files ending in .tlog of every prefix; when the directory is empty or
        // unreadable the list stays empty and the upload still starts.
        File[] all = new File(path).listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().endsWith(".tlog")) {
                    files.add(f.getAbsolutePath());
                }
            }
        }
        LogFileUploadManager manager = LogFileUploadManager.getInstance(context);
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("serviceId", serviceId);
        request.put("dataId", dataId);
        // optString gives an empty taskId when data lacks one.
        request.put("taskId", data.optString("taskId"));
        manager.setFiles(files);
        manager.setUploaderContext(request);
        manager.setUploadType("service");
        manager.startUpload();
    }
}
