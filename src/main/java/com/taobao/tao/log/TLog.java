package com.taobao.tao.log;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.cache.LogCache;

/**
 * <p>
 * TLog 日志记录工具
 * </p>
 * 
 *
 */
public class TLog {

    private static final String TAG = "TLog.TLog";

    /**
     * <p>
     * 记录日志
     * </p>
     * 
     * @param level
     *            日志输出的级别
     * @param tag
     *            当前WorkSpace空间的单独标识
     * @param msgFormate
     *            日志内容，采用String.format方法格式化，方法签名需参照String.format
     * @param args
     *            参与格式化的参数，用以替换日志内容的占位符
     */
    private static void log(LogLevel level, String tag, String msgFormate, Object... args) {

        makeLog(level, tag, "C", "", "", msgFormate, args);

    }

    /**
     * <p>
     * 形成日志
     * </p>
     * 
     * @param level
     *            日志输出的级别
     * @param tag
     *            当前WorkSpace空间的单独标识
     * @param msgFormate
     *            日志内容，采用String.format方法格式化，方法签名需参照String.format
     * @param args
     *            参与格式化的参数，用以替换日志内容的占位符
     */
    private static void makeLog(LogLevel level, String tag, String type, String className, String methodName,
            String msgFormate, Object... args) {

        // With no controller every entry is dropped.
        if (TLogInitializer.getTLogControler() != null && TLogInitializer.getTLogControler().isLoggable(level, tag)) {

            // Past the queue limit only levels with an index above W's are dropped. The rest still
            // enqueue.
            if (LogCache.getInstance().isQueueOverLimit() && level.getIndex() > LogLevel.W.getIndex()) {
                Log.v(TAG, "delete the log because the memory is limited!");
            } else {

                LogEntity entity = new LogEntity();
                entity.level = level;
                entity.tag = tag;
                entity.type = type;
                entity.className = className;
                entity.methodName = methodName;
                // Stores the unformatted format string, with args kept apart. For simple logs this
                // is null and the text sits in args.
                entity.format = msgFormate;
                entity.args = args;
                entity.timestamp = System.currentTimeMillis();
                // Computed last so it sees every field set above.
                entity.length = LogUtils.countLengthOfLog(entity);
                LogCache.getInstance().enqueue(entity, "normal");
            }

        }

    }

    /**
     * <p>
     * 形成专业类的日志
     * </p>
     * 
     * @param className
     *            类名
     * @param methodName
     *            方法名
     * @param level
     *            日志输出的级别
     * @param tag
     *            当前WorkSpace空间的单独标识
     * @param type
     *            日志类型
     * @param args
     *            日志参数
     */
    private static void professionLog(String className, String methodName, LogLevel level, String tag, String type,
            Object... args) {

        // Gated by isOpenLog, not isLoggable, and skips the queue-limit check, so these entries
        // enqueue even when memory is limited.
        if (TLogInitializer.getTLogControler() != null && TLogInitializer.getTLogControler().isOpenLog()) {

            LogEntity entity = new LogEntity();
            entity.level = level;
            entity.tag = tag;
            entity.type = type;
            entity.className = className;
            entity.methodName = methodName;
            entity.message = "";
            entity.args = args;
            entity.timestamp = System.currentTimeMillis();
            entity.length = LogUtils.countLengthOfLog(entity);
            LogCache.getInstance().enqueue(entity, "profession");
        }

    }

    /**
     * 
     * @Description : 按照格式日志VERBOSE级别
     * @param tag
     * @param msg
     * @param args
     */
    public static void formatLogv(String tag, String msg, Object... args) {
        // An empty tag or format, or zero args, drops the call silently. A format with no
        // placeholders is never logged here.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || args.length == 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            // String.format runs only when debuggable, so a format/argument mismatch throws only
            // then.
            Log.v(tag, String.format(msg, args));
        }
        log(LogLevel.V, tag, msg, args);
    }

    /**
     * 
     * @Description : 按照格式日志DEBUG级别
     * @param tag
     * @param msg
     * @param args
     */
    public static void formatLogd(String tag, String msg, Object... args) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || args.length == 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.d(tag, String.format(msg, args));
        }
        log(LogLevel.D, tag, msg, args);
    }

    /**
     * 
     * @Description : 按照格式日志INFO级别
     * @param tag
     * @param msg
     * @param args
     */
    public static void formatLogi(String tag, String msg, Object... args) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || args.length == 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.i(tag, String.format(msg, args));
        }
        log(LogLevel.I, tag, msg, args);
    }

    /**
     * 
     * @Description : 按照格式日志WARNING级别
     * @param tag
     * @param msg
     * @param args
     */
    public static void formatLogw(String tag, String msg, Object... args) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || args.length == 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.w(tag, String.format(msg, args));
        }
        log(LogLevel.W, tag, msg, args);
    }

    /**
     * 
     * @Description : 按照格式日志ERROR级别
     * @param tag
     * @param msg
     * @param args
     */
    public static void formatLoge(String tag, String msg, Object... args) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || args.length == 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.e(tag, String.format(msg, args));
        }
        log(LogLevel.E, tag, msg, args);
    }

    /**
     * 
     * @Description : 简单日志VERBOSE级别
     * @param tag
     * @param msg
     */
    public static void logv(String tag, String msg) {
        // Only null is rejected; empty strings still log, unlike the format variants. A call with
        // one String picks this overload over the varargs one.
        if (tag == null || msg == null) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.v(tag, msg);
        }
        // The message goes in as the single arg with a null format.
        log(LogLevel.V, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志DEBUG级别
     * @param tag
     * @param msg
     */
    public static void logd(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.d(tag, msg);
        }
        log(LogLevel.D, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志INFO级别
     * @param tag
     * @param msg
     */
    public static void logi(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.i(tag, msg);
        }
        log(LogLevel.I, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志WARNING级别
     * @param tag
     * @param msg
     */
    public static void logw(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.w(tag, msg);
        }
        log(LogLevel.W, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志ERROR级别
     * @param tag
     * @param msg
     */
    public static void loge(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            Log.e(tag, msg);
        }
        log(LogLevel.E, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志VERBOSE级别
     * @param tag
     * @param msg
     */
    public static void logv(String tag, String... msg) {
        // Rejects an empty array too. The debug line gets a trailing space per part, so ("a", "b")
        // prints "a b ".
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.v(tag, tempMsg.toString());
        }
        // The String[] itself becomes the args array, so each part is a separate arg.
        log(LogLevel.V, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志DEBUG级别
     * @param tag
     * @param msg
     */
    public static void logd(String tag, String... msg) {
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.d(tag, tempMsg.toString());
        }
        log(LogLevel.D, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志INFO级别
     * @param tag
     * @param msg
     */
    public static void logi(String tag, String... msg) {
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.i(tag, tempMsg.toString());
        }
        log(LogLevel.I, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志WARNING级别
     * @param tag
     * @param msg
     */
    public static void logw(String tag, String... msg) {
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.w(tag, tempMsg.toString());
        }
        log(LogLevel.W, tag, null, msg);
    }

    /**
     * 
     * @Description : 简单日志ERROR级别
     * @param tag
     * @param msg
     */
    public static void loge(String tag, String... msg) {
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.e(tag, tempMsg.toString());
        }
        log(LogLevel.E, tag, null, msg);
    }

    /**
     * 
     * @Description: 记录切面日志
     * @param tag
     * @param msg
     */
    public static void aopLog(String tag, String... msg) {
        if (tag == null || msg == null || msg.length <= 0) {
            return;
        }
        if (TLogInitializer.isDebugable()) {
            StringBuilder tempMsg = new StringBuilder();
            for (int i = 0; i < msg.length; i++) {
                tempMsg.append(msg[i]);
                tempMsg.append(" ");
            }
            Log.i(tag, tempMsg.toString());
        }

        // Calls makeLog directly to set type "A". The debug output uses Log.i, but the entry is
        // recorded at level E.
        makeLog(LogLevel.E, tag, "A", "", "", null, msg);
    }

    /**
     * 
     * @Description : 拼接异常信息及其堆栈
     * @param msg
     * @param throwable
     * @return
     */
    private static String getExceptionMsg(String msg, Throwable throwable) {
        // Output shape: "\t<msg>\t<class>  <message>\r\n" and then one "\tat  <frame>\r\n" per
        // stack frame.
        if (throwable == null) {
            return null;
        }
        StringBuilder logBuffer = new StringBuilder();
        String realMsg = throwable.getMessage();
        String className = throwable.getClass().getName();
        logBuffer.append("\t");
        logBuffer.append(msg + "\t");
        logBuffer.append(className);
        logBuffer.append("  ");
        logBuffer.append(realMsg);
        logBuffer.append("\r\n");

        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            // 每一行的错误信息输出
            logBuffer.append("\tat  ");
            logBuffer.append(stackTrace[i]);
            logBuffer.append("\r\n");
        }

        return logBuffer.toString();
    }

    /**
     * 
     * @Description : 撰写带Throwable的warning级别Log信息
     * @param tag
     * @param eMsg
     * @param t
     */
    public static void logw(String tag, String eMsg, Throwable t) {
        // A call with a Throwable third argument picks this overload.
        if (t == null)
            return;
        // Filtered before building the stack-trace string so rejected entries cost nothing.
        if (TLogInitializer.getTLogControler() == null
                || !TLogInitializer.getTLogControler().isLoggable(LogLevel.W, tag)) {
            return;
        }
        eMsg = getExceptionMsg(eMsg, t);
        // The exception text goes in as the format with no args.
        log(LogLevel.W, tag, eMsg);

    }

    /**
     * 
     * @Description : 撰写带Throwable的error级别Log信息
     * @param tag
     * @param eMsg
     * @param t
     */
    public static void loge(String tag, String eMsg, Throwable t) {
        if (t == null)
            return;
        if (TLogInitializer.getTLogControler() == null
                || !TLogInitializer.getTLogControler().isLoggable(LogLevel.E, tag)) {
            return;
        }
        eMsg = getExceptionMsg(eMsg, t);
        log(LogLevel.E, tag, eMsg);
    }

    /**
     * 
     * @Description : 用户行为记录接口
     * @param event
     * @param msg
     */
    public static void traceLog(String event, String msg) {
        // 参数均不能为空
        if (TextUtils.isEmpty(event)) {
            // event and msg are stored as className and methodName, with tag "Trace" and type "T".
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // 记录操作日志
        professionLog(event, msg, LogLevel.I, "Trace", "T");
    }

    /**
     * 
     * @Description : 用户操作信息记录
     * @param tracekey
     *            每个模块自己定义的唯一tracekey
     * @param actionid
     *            当前trace对应的唯一标示的ID
     * @param modulename
     *            当前trace属于哪个模块（可以为null）
     * @param probableError
     *            如果本次trace有异常行为，行为名称（可以为null）
     */
    public static void userOptionLog(String tracekey, String actionid, String modulename, String probableError) {
        // tracekey和actionid均不能为空
        if (TextUtils.isEmpty(tracekey)) {
            // tracekey becomes the tag, type is "U", and actionid, modulename and probableError
            // become args. The last two may be null.
            return;
        }
        if (TextUtils.isEmpty(actionid)) {
            return;
        }
        // 记录操作日志
        professionLog("", "", LogLevel.I, tracekey, "U", actionid, modulename, probableError);
    }

    /**
     * 
     * @Description :
     * @param traceKey
     *            逻辑错误行为的唯一标识
     * @param errorName
     *            错误名
     * @param pageName
     *            出现的页面
     */
    public static void logicErrorLog(String traceKey, String errorName, String pageName) {
        // traceKey和errorName均不能为空
        if (TextUtils.isEmpty(traceKey)) {
            // traceKey becomes the tag, type is "F", and errorName and pageName become args.
            // pageName may be null.
            return;
        }
        if (TextUtils.isEmpty(errorName)) {
            return;
        }
        // 记录操作日志
        professionLog("", "", LogLevel.I, traceKey, "F", errorName, pageName);
    }

    /**
     * @Description :
     * @param sceneKey
     * @param sceneName
     * @param extra
     */
    public static void sceneLog(String sceneKey, String sceneName, String extra) {
        // sceneKey becomes the tag, type is "D", and sceneName and extra become args. extra may be
        // null or empty.
        if (TextUtils.isEmpty(sceneKey)) {
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        // 记录操作日志
        professionLog("", "", LogLevel.I, sceneKey, "D", sceneName, extra);
    }

    /**
     * 检查日志长度
     * 
     * @param msg
     * @return true 正常 false 过长
     */
    private static boolean checkLogLength(String msg) {
        // Without a controller, every length is accepted.
        if (TLogInitializer.getTLogControler() != null) {
            return TLogInitializer.getTLogControler().checkLogLength(msg);
        }
        return true;
    }

    /**
     * @Description : 内存日志获取
     * @return
     */
    public static String getMemoryLog() {
        // Reads the shared LogCache, the same queue that both enqueue paths above write to.
        return LogCache.getInstance().dumpQueue();
    }
}
