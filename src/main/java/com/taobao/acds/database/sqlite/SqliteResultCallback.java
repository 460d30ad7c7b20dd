/*
 * Turns the raw outcome of a script run into a SqliteResult and hands it to a waiting SyncJob.
 * onResult calls parseResult, which decodes the JSON text with fastjson and then stamps the
 * numeric success code onto it. Empty text or a parse error is reported to AcdsMonitor and
 * replaced by a bare SqliteResult built from the code, so the job is never handed null.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.IScriptCallback;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.utils.SyncJob;

public class SqliteResultCallback implements IScriptCallback {

    private SyncJob<SqliteResult> resultCallback;

    public SqliteResultCallback(SyncJob<SqliteResult> resultCallback) {
        super();
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(int success, String result) {
        Log.d("DB.executeScript", ">>>>>> on result delegate start ");
        SqliteResult info = parseResult(success, result);
        Log.d("DB.executeScript", ">>>>>> on result delegate finish ");
        // With no job attached, the result is parsed and then dropped.
        if (this.resultCallback != null) {
            this.resultCallback.setResult(info);
        }

    }

    protected SqliteResult parseResult(int success, String result) {
        SqliteResult info = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                info = JSON.parseObject(result, SqliteResult.class);
            } else {
                // 空的返回结果
                AcdsMonitor.monitorUndegree("dDbParseo", "result empty, success:" + success);
            }
        } catch (Throwable t) {
            // parse exception
            AcdsMonitor.monitorUndegree("dDbParseo", "result:" + result + ",exception:" + t.toString());
        }

        // The code passed in always overrides any code field decoded from the JSON text.
        if (null == info) {
            info = new SqliteResult(success);
        } else {
            info.code = success;
        }

        return info;
    }

}
