/*
 * Appends comma-separated diagnostic lines to one file per day and uploads earlier files as JSON
 * through the configured uploader. init fixes the directory, device model and package name on the
 * first call, and stores the context plus the tid, utdid and cached apdid that prefix each line;
 * logMessage runs init on its own if it has not run yet. uploadLogFile sends the newest file that
 * is not today's and then deletes the older ones. All state lives in static fields, which is why
 * the public methods synchronize on the class.
 */
package com.alipay.apmobilesecuritysdk.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alipay.apmobilesecuritysdk.apdid.ApdidStorage;
import com.alipay.apmobilesecuritysdk.apdid.ApdidStorageModel;
import com.alipay.apmobilesecuritysdk.constant.ConfigConstant;
import com.alipay.apmobilesecuritysdk.http.UploadFactory;
import com.alipay.apmobilesecuritysdk.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计文件日志<br/>
 * 日志文件路径：data/data/包名/files/log/ap<br/>
 * 文件命名规则：yyyyMMdd.log<br/>
 * 文件最大容量：50K<br/>
 * 日志保存周期：随文件超过50K替换<br/>
 * 日志字段分隔符：逗号<br/>
 * 日志数据格式：yyyyMMddHHmmssSSS时间戳,设备类型,包名,sdk模块标识,版本,tid(<=20),utdid(<=20),apdid(<=20),日志内容<br/>
 */
@SuppressLint("SimpleDateFormat")
public class LOG {

    /**
     * Set by the first init only; later calls keep the first directory, model and package name.
     */
    private static File logDir = null;
    /**
     * Repointed at today's file by each currentLogSize call, so logMessage has to call
     * currentLogSize before it opens a writer.
     */
    private static File logFile = null;
    private static String deviceModel = null;
    private static String packageName = null;

    /**
     * 默认为true
     */
    public static boolean DBG = true;

    /**
     * 日志过滤器默认值
     */
    private static String logTag = "logger";

    /**
     * These stay null until an init with an extinfo map runs, and a null value is written as the
     * word null in each line.
     */
    private static String tid = null;
    private static String utdid = null;
    /**
     * Cached once non-blank; refreshApdid reloads it only while it is blank.
     */
    private static String apdid = null;
    /**
     * Replaced on every init call, and used by refreshApdid and uploadLogFile in place of the
     * context passed to them.
     */
    private static Context appContext = null;

    /**
     * 日志初始化
     */
    public static synchronized void init(Context context) {

        appContext = context;

        if (logDir == null) {
            logDir = new File(context.getFilesDir().getAbsolutePath() + "/log/ap");
            deviceModel = Build.MODEL;
            packageName = context.getApplicationContext().getApplicationInfo().packageName;
        }

        // Checked on every call, so a directory deleted after the first init is created again.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

    }

    /***
     * 日志初始化
     *
     * @param extinfo tid,utdid等额外值
     */
    public static synchronized void init(Context context, Map<String, String> extinfo) {

        init(context);

        if (extinfo != null) {
            // Both fields are replaced whenever a non-null map is passed.
            tid = CommonUtils.getValueFromMap(extinfo, "tid", "");
            utdid = CommonUtils.getValueFromMap(extinfo, "utdid", "");
        }

        refreshApdid(context);

    }

    private static synchronized void refreshApdid(Context context) {
        if (CommonUtils.isBlank(apdid)) {
            // Goes through appContext, so the context passed in is ignored and init must have run
            // first.
            ApdidStorageModel storageApdid = ApdidStorage.getApdid(appContext);
            if (storageApdid != null) {
                apdid = storageApdid.getApdid();
            }
        }
    }

    /**
     * 打印日志
     */
    public static synchronized void logMessage(Context context, String message) {
        List<String> list = new ArrayList<String>();
        list.add(message);
        logMessage(context, list);
    }

    /**
     * 打印异常
     */
    public static synchronized void logException(Context context, Throwable e) {
        String stack = getStackString(e);
        List<String> list = new ArrayList<String>();
        list.add(stack);
        logMessage(context, list);
    }

    /**
     * 打印日志
     */
    public static synchronized void logMessage(Context context, List<String> messages) {

        if (logDir == null) {
            init(context);
        }

        if (CommonUtils.isBlank(apdid)) {
            refreshApdid(context);
        }

        SimpleDateFormat d = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer sB = new StringBuffer(d.format(Calendar.getInstance().getTime()));
        sB.append("," + deviceModel);
        sB.append("," + packageName);
        sB.append("," + ConfigConstant.SDK_NAME);
        sB.append("," + ConfigConstant.SDK_VERSION);

        // Values of 20 or more characters are cut to their first 20; shorter values and blanks,
        // including null, are appended unchanged.
        if (!CommonUtils.isBlank(tid) && tid.length() >= 20) {
            sB.append("," + tid.substring(0, 20));
        } else {
            sB.append("," + tid);
        }

        if (!CommonUtils.isBlank(utdid) && utdid.length() >= 20) {
            sB.append("," + utdid.substring(0, 20));
        } else {
            sB.append("," + utdid);
        }

        if (!CommonUtils.isBlank(apdid) && apdid.length() >= 20) {
            sB.append("," + apdid.substring(0, 20));
        } else {
            sB.append("," + apdid);
        }

        // Each message becomes one more comma-separated field, so commas or newlines inside a
        // message, as in a stack trace, spill into extra fields or lines.
        for (Iterator<String> iterator = messages.iterator(); iterator.hasNext(); ) {
            String string = iterator.next();
            sB.append("," + string);
        }

        FileWriter writer = null;

        try {
            // If the line would take the file past 51200, the file is truncated and restarted with
            // this line; e.g. 51000 existing bytes plus a 300-character line gives 51300, so the
            // file is overwritten. The count is in characters before the newline is added, not
            // encoded bytes.
            if (currentLogSize() + sB.length() <= 50 * 1024) {
                writer = new FileWriter(logFile, true);
            } else {
                writer = new FileWriter(logFile);
            }
            writer.write(sB.append("\n").toString());
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(logTag, "close logfile failed");
                }
            }
        }

    }

    /**
     * 上传日志
     */
    public static synchronized void uploadLogFile() {
        if (logDir == null) {
            init(appContext);
        }

        // Nothing happens when the directory is missing or holds no entries.
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        List<String> logFileList = new ArrayList<String>();
        String[] dirArray = logDir.list();
        for (String dir : dirArray) {
            logFileList.add(dir);
        }
        // Names follow yyyyMMdd.log, so lexical order is date order and the last entry is the
        // newest file.
        Collections.sort(logFileList);
        String uploadName = logFileList.get(logFileList.size() - 1);
        int uploadCount = logFileList.size();
        // Today's file is still being written, so it is neither uploaded nor deleted; when it is
        // the only file, the call returns.
        if (uploadName.equals(dailyLogFileName())) {
            if (logFileList.size() < 2) {
                return;
            }
            uploadName = logFileList.get(logFileList.size() - 2);
            uploadCount = uploadCount - 1;
        }
        // With files A, B and today's, B is uploaded and uploadCount is 2: on success A and B are
        // deleted, and on failure the count drops to 1 so only A goes and B is tried again next
        // time. Files older than the uploaded one are deleted without being sent.
        boolean isSuccess = uploadLog(readLogAsJson(uploadName));
        if (!isSuccess) {
            uploadCount = uploadCount - 1;
        }
        for (int i = 0; i < uploadCount; i++) {
            String name = logFileList.get(i);
            File f = new File(logDir, name);
            f.delete();
        }

    }

    private static synchronized long currentLogSize() {
        // Points logFile at today's name and creates the file if absent, reporting 0 for a new
        // file.
        logFile = new File(logDir, dailyLogFileName());

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
            return 0;
        }

        return logFile.length();
    }

    private static String dailyLogFileName() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd");
        return (d.format(date) + ".log");
    }

    private static boolean uploadLog(String message) {
        return UploadFactory.create(appContext, ConfigConstant.UPLOAD_MODE).logCollect(message);
    }

    private static String readLogAsJson(String name) {

        // A missing, empty or unreadable file, or a JSON error, gives null.
        String ret = null;

        JSONObject jsonObject = new JSONObject();

        File file = new File(logDir, name);

        if (file != null && file.exists()) {

            if (file.length() == 0) {
                return ret;
            }

            // The buffer is sized by the length in bytes, while count holds the characters
            // actually read, which can be fewer when multi-byte characters occur, so only count
            // characters are used.
            char[] cs = new char[(int) file.length()];
            int count = 0;
            FileReader fReader = null;
            try {
                fReader = new FileReader(file);
                int n;
                while (count < cs.length && (n = fReader.read(cs, count, cs.length - count)) > 0) {
                    count += n;
                }

            } catch (FileNotFoundException e) {
                return ret;
            } catch (IOException e) {
                return ret;
            } finally {
                if (fReader != null) {
                    try {
                        fReader.close();
                    } catch (IOException e) {
                    }
                }
            }

            try {
                // The whole file text is sent as the error field next to a fixed type of id.
                jsonObject.put("type", "id");
                jsonObject.put("error", String.valueOf(cs, 0, count));
            } catch (JSONException e) {
                return ret;
            }

            ret = jsonObject.toString();

        }


        return ret;

    }

    public static String getStackString(Throwable e) {
        StringWriter errors = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the in-memory writer.
        e.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }
}
