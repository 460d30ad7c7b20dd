/*
 * Fluent validator: create it with checker(), call check once for each name, then read isValid.
 */
package com.taobao.acds.database;

import android.text.TextUtils;

/**
 * Checks data-source names before they reach SQL: non-empty, letters, digits, '_', '.', '-'.
 */
public class DataSourceChecker {

    /**
     * Starts true and is never reset to true, so one bad name fails the whole chain.
     */
    private boolean valid = true;

    public static DataSourceChecker checker() {
        return new DataSourceChecker();
    }

    public DataSourceChecker check(String dsName) {
        // For example, "user.list-1" passes, while an empty or spaced name fails.
        if (TextUtils.isEmpty(dsName) || !dsName.matches("[A-Za-z0-9_.\\-]+")) {
            valid = false;
        }
        return this;
    }

    public boolean isValid() {
        return valid;
    }
}
