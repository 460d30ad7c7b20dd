/*
 * Holds the process-wide logging environment in static fields: the application context, a log
 * directory under the app's external files dir, identity values, the save strategy, the controller
 * and the registered command parsers. init resolves the directory and, when it exists, registers a
 * connectivity receiver, a trim-memory callback and, for an Application context, an activity
 * tracker. The identity getters return a value that was set explicitly, or else fetch it from the
 * IEnvironment and cache it, or else return an empty string. ConnectionChangeReceiver restarts an
 * upload whose file list is saved in default preferences when Wi-Fi is connected, and cancels
 * uploads when it is not.
 */
package com.taobao.tao.log;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.cache.LogCache;
import com.taobao.tao.log.cache2.ActivityTracker;
import com.taobao.tao.log.cache2.ProfessionLogCache;
import com.taobao.tao.log.collect.LogFileUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TLogInitializer {
    private static Context context;
    /**
     * Absolute path of the external files dir, or null when unavailable. Null makes every path
     * getter return null and makes delete skip the files.
     */
    private static String logDir;
    private static String utdid;
    private static String ttid;
    private static String appKey;
    private static String appVersion;
    private static String userNick;
    /**
     * Subdirectory of logDir that holds the logs; set to "logs" when init gets an empty name.
     */
    private static String logDirName;
    /**
     * Stays ONEFILE until setLogFileStrategy is called.
     */
    private static TLogFileSaveStrategy saveStrategy = TLogFileSaveStrategy.ONEFILE;
    private static IEnvironment environment;
    private static ITLogController controller;
    private static ITLogResponse tlogResponse;
    /**
     * Set in init from the manifest's debuggable flag; false before init.
     */
    private static boolean debugable = false;

    /**
     * A negative value means not yet computed; getDeadlineTime fills it lazily.
     */
    private static long deadlineTime = -1L;

    /**
     * Hashtable is synchronized and rejects null keys and values, which registerCommandParser
     * filters out beforehand.
     */
    private static Map<String,CommandParser> commandParsers = new Hashtable<>();

    private static BroadcastReceiver connectionReceiver;

    /**
     * A null context leaves everything unset. The application context is stored, so callers may
     * pass an Activity. When the external files dir is unavailable, logDir becomes null and no
     * receiver or callback is registered.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void init(Context context, String dirName, String prefix) {
        try {
            if (null != context ) {
                TLogInitializer.context = context.getApplicationContext();
                debugable = checkDebuggable(TLogInitializer.context);
                // getExternalFilesDir returns null when shared storage is unavailable; it is
                // called a second time below to build the path.
                if(TLogInitializer.context.getExternalFilesDir(null) !=null){
                    logDir = TLogInitializer.context.getExternalFilesDir(null).getAbsolutePath();

                    if (TextUtils.isEmpty(dirName)) {
                        logDirName = "logs";
                    } else {
                        logDirName = dirName;
                    }
                    if (!TextUtils.isEmpty(prefix)) {
                        // The prefix goes into a static field of LogConstants, so it affects file
                        // naming across the process; an empty prefix keeps the existing one.
                        LogConstants.FILE_PREFIX = prefix;
                    }
                    connectionReceiver = new ConnectionChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Registered on the application context, so it stays registered for the life
                    // of the process rather than of an Activity.
                    TLogInitializer.context.registerReceiver(connectionReceiver,intentFilter);
                    // These two use the context as passed: component callbacks are registered on
                    // it directly, and the activity tracker is added only when that context is
                    // itself an Application.
                    context.registerComponentCallbacks(new TrimMemoryListener());
                    if(context instanceof Application){
                        ((Application)context).registerActivityLifecycleCallbacks(new ActivityTracker());
                    }
                }else{
                    logDir = null;
                }
            }
        }catch (NullPointerException npe){
            // A NullPointerException anywhere in setup leaves logDir null, so the path getters
            // return null afterwards.
            logDir = null;
        }
    }

    private static boolean checkDebuggable(Context ctx){
        try{
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            // Tests FLAG_DEBUGGABLE from the application info; any exception counts as not
            // debuggable.
            if(0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) ){
                return true;
            }
        }catch(Exception e){
        }
        return false;
    }

    public static boolean isDebugable(){
        return debugable;
    }

    public static void setTLogController(ITLogController controller) {
        TLogInitializer.controller = controller;
    }

    public static ITLogController getTLogControler(){
        return controller;
    }

    public static Context getContext(){
        return context;
    }

    public static String getPath() {
        // Example: logDir "/x/files" with the name "logs" gives "/x/files/logs", since the
        // separator is "/" on Android.
        return logDir==null?null:logDir + File.separator + logDirName;
    }
    
    public static String getExtDataPath() {
    	// ext_data here and assist_data below are fixed subfolders of the same log directory.
    	return logDir==null?null:logDir + File.separator + logDirName + File.separator + "ext_data";
    }
    
    public static String getAssistPath() {
    	return logDir==null?null:logDir + File.separator + logDirName + File.separator + "assist_data";
    }

    public static void delete() {
        // The cache is stopped before any file is removed. Each entry of the log directory is
        // deleted together with its direct children; the log directory itself is kept.
        LogCache.getInstance().stop();
        if(logDir!=null){
            File file = new File(logDir + File.separator + logDirName);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                int i = 0;
                for (; files != null && i < files.length; i++) {
                    File[] children = files[i].listFiles();
                    for (int j = 0; children != null && j < children.length; j++) {
                        children[j].delete();
                    }
                    files[i].delete();
                }
            }
        }
    }

    public static void setMaxMemoryLimit(long maxSize) {
        // Only forwards the limit to the LogCache queue; nothing is stored here.
        LogCache.getInstance().setMaxQueueSize(maxSize);
    }

    public static void setLogFileStrategy(TLogFileSaveStrategy strategy){
        saveStrategy = strategy;
    }

    public static TLogFileSaveStrategy getStrategy(){
        return saveStrategy;
    }

    public static void setAppKey(String key){
        appKey = key;
    }

    public static String getAppkey() {
        // Resolution order is the explicit value, then an environment lookup cached into appKey,
        // then "". If the environment returns null, null is returned and the lookup repeats next
        // time. Any Throwable from the environment yields "".
        try {
            if (null != appKey) {
                return appKey;
            } else if (null != environment) {
                appKey = environment.getAppkey(context);
                return appKey;
            } else {
                return "";
            }
        }catch(Throwable th){

        }
        return "";
    }

    public static void setUtdid(String utdid) {
        TLogInitializer.utdid = utdid;
    }

    public static String getUTDID() {
        // Same order as getAppkey but without a catch, so an exception from the environment
        // reaches the caller.
        if (null != utdid) {
            return utdid;
        } else if (null != environment) {
            utdid = environment.getUtdid(context);
            return utdid;
        } else {
            return "";
        }
    }

    public static void setTTID(String ttid){
        TLogInitializer.ttid = ttid;
    }

    /**
     * Same resolution and caching as getUTDID, including a retry after the environment returns
     * null.
     */
    public static String getTTID(){
        if(null != ttid){
            return ttid;
        }else if(null!=environment){
            ttid = environment.getTTID(context);
            return ttid;
        }
        return "";
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        if (null != appVersion) {
            return appVersion;
        } else if (null != environment) {
            appVersion = environment.getAppVersion(context);
            return appVersion;
        } else {
            return "";
        }
    }

    public static void setEnvironment(IEnvironment environment) {
        TLogInitializer.environment = environment;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    /**
     * No environment fallback: null until setUserNick is called.
     */
    public static String getUserNick() {
        return userNick;
    }

    @Deprecated
    public static void setTLogResponse(ITLogResponse response){
        TLogInitializer.tlogResponse = response;
    }

    @Deprecated
    public static ITLogResponse getTLogResponse(){
        return tlogResponse;
    }

    public static boolean getDebugable() {
        return debugable;
    }

    public static long getDeadlineTime(){
        // Any negative value, including one passed to setDeadlineTime, makes the next call
        // recompute it from LogUtils.getTimesnight().
        if(deadlineTime<0){
            deadlineTime = LogUtils.getTimesnight();
        }
        return deadlineTime;
    }

    public static void registerCommandParser(String type, CommandParser parser){
        // A null type or parser is ignored; a second parser for the same type replaces the first.
        if(type != null && parser != null){
            commandParsers.put(type,parser);
        }
    }

    public static CommandParser getCommandParser(String type){
        // A null type returns null here instead of reaching the Hashtable, which would throw.
        return (type==null)?null:commandParsers.get(type);
    }

    public static void setDeadlineTime(long deadlineTime) {
        TLogInitializer.deadlineTime = deadlineTime;
    }

    /**
     * Flushes the profession cache only at TRIM_MEMORY_UI_HIDDEN, when the app's UI is no longer
     * visible. Other trim levels, configuration changes and low-memory callbacks do nothing.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static class TrimMemoryListener implements ComponentCallbacks2 {
        @Override
        public void onTrimMemory(int level) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                ProfessionLogCache.getInstance().flushEntries();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }
        @Override
        public void onLowMemory() {

        }
    }

    /**
     * Handles connectivity broadcasts: with Wi-Fi connected it may resume a saved upload, and
     * otherwise it cancels any upload.
     */
    static class ConnectionChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any Throwable, such as from a broadcast without extras or malformed saved JSON, is
            // swallowed and the broadcast is dropped.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = null;
                // A missing ConnectivityManager leaves netInfo null, which leads to the cancel
                // branch.
                if(connectivityManager != null){
                   netInfo  = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED){
                    NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    // Proceeds only when the active network's type differs from the type of the
                    // network named in the broadcast. For example, a broadcast about mobile data
                    // while Wi-Fi is active proceeds, but one about Wi-Fi while Wi-Fi is active
                    // does not.
                    if (activeNetInfo != null && (networkInfo!=null && activeNetInfo.getType() != networkInfo.getType())){
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // The pending file list is kept in default preferences under
                        // tlog_upload_files; a missing key or an empty set means there is nothing
                        // to resume.
                        if(!defaultSharedPreferences.contains("tlog_upload_files")){
                            return;
                        }
                        Set<String> files = defaultSharedPreferences.getStringSet("tlog_upload_files", null);
                        if(files == null || files.size() == 0){
                            return;
                        }
                        LogFileUploadManager manager = LogFileUploadManager.getInstance(context);
                        // An upload already in progress is left running rather than restarted.
                        if(manager.isUploading()){
                            Log.i("TLog.TLogInitializer","There is upload task doing now !");
                        }else {
                            // 上传文件
                            Iterator<String> iterator = files.iterator();
                            // The manager gets a List copy of the set, in whatever order the set's
                            // iterator yields.
                            List<String> uploadfiles = new ArrayList<>();
                            while (iterator.hasNext()){
                                uploadfiles.add(iterator.next());
                            }
                            manager.setFiles(uploadfiles);
                            HashMap<String, String> uploaderContext = new HashMap<>();
                            // Missing keys give null, which is stored as a null value in the
                            // HashMap.
                            String userId = defaultSharedPreferences.getString("userId", null);
                            String serviceId = defaultSharedPreferences.getString("serviceId", null);
                            String serialNumber = defaultSharedPreferences.getString("serialNumber", null);
                            String taskId = defaultSharedPreferences.getString("taskId", null);
                            JSONObject	sysExt = null;
                            // Saved extra data is parsed as a JSON object; when it is absent, null
                            // is passed to setExtData.
                            if( defaultSharedPreferences.contains("tlog_upload_extdata")){
                                String pluginStr = defaultSharedPreferences.getString("tlog_upload_extdata", null);
                                if(pluginStr!=null)
                                    sysExt = JSON.parseObject(pluginStr);
                            }
                            // Defaults to "service" when no type was saved.
                            String uploadType = defaultSharedPreferences.getString("tlog_upload_type", "service");
                            uploaderContext.put("userId", userId);
                            uploaderContext.put("serviceId", serviceId);
                            uploaderContext.put("serialNumber", serialNumber);
                            uploaderContext.put("taskId", taskId);
                            manager.setUploaderContext(uploaderContext);
                            manager.setExtData(sysExt);
                            manager.setUploadType(uploadType);
                            // Started only after the files, context, extra data and type are all
                            // set on the manager.
                            manager.startUpload();
                            Log.i("TLog.TLogInitializer","upload the log files!");
                        }
                    }
                }else {
                    // Reached when Wi-Fi is not connected, its info is missing or there is no
                    // ConnectivityManager; any running upload is cancelled.
                    Log.i("TLog.TLogInitializer","The network is not WiFi and cancel the upload Task!");
                    LogFileUploadManager manager = LogFileUploadManager.getInstance(context);
                    manager.cancelUpload();
                }
            }catch(Throwable th){

            }
        }
    }
}
