/*
 * Stores and restores Java-serialized objects under a subdirectory of the app's files dir, using
 * the context held by GlobalOrange; with no context, each call does nothing or returns null. A
 * write goes to a ".tmp" file first and is renamed into place, so a write that throws leaves any
 * earlier file under that name untouched.
 */
package com.taobao.orange.util;

import android.content.Context;

import com.taobao.orange.GlobalOrange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects in files: &lt;files dir&gt;&lt;dir&gt;/&lt;name&gt;.
 */
public class ObjectStore {
    private static final String TAG = "ObjectStore";

    private static File dir(String dir) {
        Context context = GlobalOrange.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), dir);
    }

    public static void persistentObject(Serializable obj, String dir, String name) {
        File d = dir(dir);
        if (d == null || obj == null || name == null) {
            return;
        }
        // The result of mkdirs is not checked; a directory that can't be made surfaces as an
        // exception from the stream, which is then logged.
        d.mkdirs();
        File tmp = new File(d, name + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                out.writeObject(obj);
            } finally {
                // The stream is closed before the rename, so the file is complete by the time it
                // takes its final name.
                out.close();
            }
            if (!tmp.renameTo(new File(d, name))) {
                OLog.e(TAG, "persistentObject rename failed", "name", name);
            }
        } catch (Exception e) {
            OLog.e(TAG, "persistentObject", e, "name", name);
            tmp.delete();
        }
    }

    public static Object restoreObject(String dir, String name) {
        File d = dir(dir);
        if (d == null || name == null) {
            return null;
        }
        File f = new File(d, name);
        // A missing file returns null without logging, the same value a read error gives, so
        // callers cannot tell the two apart.
        if (!f.isFile()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                ObjectInputStream in = new ObjectInputStream(fis);
                return in.readObject();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            OLog.e(TAG, "restoreObject", e, "name", name);
            return null;
        }
    }

    public static void clearCacheFile(String dir) {
        File d = dir(dir);
        // Deletes only the directory's direct entries; a subdirectory that still holds files is
        // not removed, and the directory itself is kept.
        File[] files = d == null ? null : d.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
