/*
 * Static guards for insert arguments that throw IllegalArgumentException rather than return a
 * result.
 */
package com.taobao.acds.database.dao;

import android.text.TextUtils;

import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.LocalWriteLogDO;

/**
 * Rejects records that lack the columns their rows are keyed by.
 */
public class DaoArgumentChecker {

    public static void checkInsertArgs(DataSyncStatusDO status) {
        // A null record, or a userId or dsName that is null or empty, throws. The message appends
        // the record's toString.
        if (status == null || TextUtils.isEmpty(status.userId) || TextUtils.isEmpty(status.dsName)) {
            throw new IllegalArgumentException("sync status needs userId and dsName: " + status);
        }
    }

    public static void checkInsertArgs(LocalWriteLogDO log) {
        // Write logs also need a non-empty key. subKey and subVersion are not checked.
        if (log == null || TextUtils.isEmpty(log.userId) || TextUtils.isEmpty(log.dsName)
                || TextUtils.isEmpty(log.key)) {
            throw new IllegalArgumentException("write log needs userId, dsName and key: " + log);
        }
    }
}
