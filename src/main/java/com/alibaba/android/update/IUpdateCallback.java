package com.alibaba.android.update;

import android.content.Context;

/**
 * Told about an update check: before it runs, and with its answer (an ANResponse) after.
 */
public interface IUpdateCallback {
    void onPreExecute(Context context);

    void execute(Context context, Object execObj);

    void onPostExecute(Context context, Object response);
}
