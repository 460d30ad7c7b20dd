package com.taobao.tao.log;

import android.content.Context;

/**
 * What the app tells TLog about itself (written into log files and uploads).
 */
public interface IEnvironment {
    String getAppVersion(Context context);

    String getAppkey(Context context);

    String getTTID(Context context);

    String getUtdid(Context context);
}
