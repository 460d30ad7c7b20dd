/*
 * Forwards message kit log calls to TLog. Each level (verbose, debug, info, warn, error) maps to
 * the matching TLog method with tag and message unchanged. No filtering happens here; any level
 * filtering is left to TLog.
 */
package com.taobao.android.need.initial;

import com.taobao.tao.log.TLog;
import com.taobao.tao.messagekit.core.utils.MsgLog;

class MsgLogAdapter implements MsgLog.ILog {
    final MessageKitInitJob initJob;

    MsgLogAdapter(MessageKitInitJob initJob) {
        this.initJob = initJob;
    }

    @Override
    public void v(String tag, String msg) {
        TLog.logv(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        TLog.logw(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        TLog.loge(tag, msg);
    }
}
