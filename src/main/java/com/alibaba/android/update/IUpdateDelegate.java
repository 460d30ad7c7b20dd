package com.alibaba.android.update;

import android.content.Context;

/**
 * Asks the update server whether a newer release exists.
 */
public interface IUpdateDelegate {
    void execute(Context context, IUpdateCallback callback);

    Object doInBackground(Context context, Object... params);
}
