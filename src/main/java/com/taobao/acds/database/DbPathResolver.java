package com.taobao.acds.database;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK's database files live: the app's database directory.
 */
final class DbPathResolver {

    static String getDatabasePath(Context context, String name) {
        if (context == null) {
            return name;
        }
        File file = context.getDatabasePath(name);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
