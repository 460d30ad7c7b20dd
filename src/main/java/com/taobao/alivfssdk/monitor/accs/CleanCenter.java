/*
 * Singleton that deletes module files named in a pushed JSON clean command and keeps a small log
 * of those commands. cleanFromJson treats each top-level key as a module name whose value holds a
 * "files" array, and cleanFiles hands each name to ModuleFileManagerImpl's removeFile. writeLog
 * adds one timestamped record per call to "avfs_accs.log", starting the file over once it passes
 * 10 KB. The lazily created instance is the only shared state.
 */
package com.taobao.alivfssdk.monitor.accs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alivfssdk.monitor.adapter.ModuleFileManagerImpl;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * singleton class
 * manage the clean jobs
 */
public class CleanCenter {
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that sees a
     * non-null value also sees a fully built object.
     */
    private volatile static CleanCenter instance = null;

    /**
     * singleton constructer
     */
    private CleanCenter() {
    }

    public static CleanCenter getInstance() {
        if (instance == null) {
            synchronized (CleanCenter.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new CleanCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each module name to an object holding a "files" array,
     * call {@link ModuleFileManagerImpl#removeFile(String, String)} for each file
     *
     * @param jsonObject json object of modules and their files
     */
    public void cleanFromJson(JSON jsonObject) {
        // This cast is outside the try, so a non-object JSON value such as an array throws to the
        // caller instead of being logged.
        JSONObject obj = (JSONObject) jsonObject;
        try {
            // One try wraps the whole loop, so a bad entry stops all later modules; for example, a
            // module with no "files" key gives a null array and fails in cleanFiles.
            for (Map.Entry<String, Object> entry : obj.entrySet()) {
                String module = entry.getKey();
                JSONObject info = (JSONObject) entry.getValue();
                JSONArray files = info.getJSONArray("files");
                cleanFiles(module, files);
            }
        } catch (Exception e) {
            Logger.e("AVFSMonitorCleanCenterForce", e, "Fail to handle clean jsonObject ", obj);
        }
    }

    /**
     * remove files of module
     *
     * @param module module
     * @param files  files to be removed
     */
    private void cleanFiles(String module, JSONArray files) {
        final int length = files.size();
        for (int i = 0; i < length; ++i) {
            // A non-string element throws ClassCastException, which ends this loop and is caught
            // in cleanFromJson.
            String fileName = (String) files.get(i);
            Logger.d("AVFSMonitorCleanCenterForce", "clean ", "module = ", module, " file = ", fileName);
            ModuleFileManagerImpl.getInstance().removeFile(module, fileName);
        }
    }

    /**
     * write log to files
     *
     * @param result the message to be logged
     */
    public void writeLog(String result) {
        File logFile = AVFSFileUtil.getTLogFile("avfs_accs.log");
        BufferedWriter out = null;
        try {
            // Past 10 * 1024 = 10240 bytes the writer opens without append and truncates the file,
            // so a 10241-byte log restarts with only this record. A missing file has length 0 and
            // is created in append mode.
            if (logFile.length() > 10 * 1024) {
                out = new BufferedWriter(new FileWriter(logFile));
            } else {
                out = new BufferedWriter(new FileWriter(logFile, true));
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datetime = format.format(new Date());

            StringBuilder sb = new StringBuilder();
            // A result of "abc" is written as "{<time>:abc}" followed by a newline.
            sb.append("{").append(datetime).append(":").append(result).append("}\n");

            out.write(sb.toString());
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when opening the FileWriter failed, so there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
