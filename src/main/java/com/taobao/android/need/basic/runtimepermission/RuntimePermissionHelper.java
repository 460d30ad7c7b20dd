/*
 * Keeps pending tasks in a static map keyed by an increasing int, because an Intent can carry the
 * key but not the task with its runnables; request registers the task and PermissionActivity takes
 * it back out by that key. register and take share one lock, so concurrent requests get distinct
 * keys and a key is removed once.
 */
package com.taobao.android.need.basic.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task once the user has granted a set of runtime permissions:
 * {@code buildPermissionTask(context, perms).setRationale(text).onGranted(r).onDenied(r).request()}.
 * Permissions already held run the granted task at once; otherwise a transparent
 * {@link PermissionActivity} asks for them and runs the granted or the denied task.
 */
public final class RuntimePermissionHelper {

    private static final Map<Integer, PermissionTask> PENDING = new HashMap<>();
    /**
     * Starts at 1 so the default 0 read from a missing intent extra never matches a task.
     */
    private static int sNextKey = 1;

    private RuntimePermissionHelper() {
    }

    public static PermissionTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionTask(context, permissions);
    }

    /**
     * Puts the first permission ahead of the rest, so ("A", "B", "C") becomes {"A", "B", "C"} and
     * a null array of extras gives just {"A"}.
     */
    public static PermissionTask buildPermissionTask(Context context, String permission, String... more) {
        String[] permissions = new String[1 + (more == null ? 0 : more.length)];
        permissions[0] = permission;
        for (int i = 1; i < permissions.length; i++) {
            permissions[i] = more[i - 1];
        }
        return new PermissionTask(context, permissions);
    }

    static synchronized int register(PermissionTask task) {
        int key = sNextKey++;
        PENDING.put(key, task);
        return key;
    }

    static synchronized PermissionTask take(int key) {
        return PENDING.remove(key);
    }

    public static class PermissionTask {
        final Context context;
        final String[] permissions;
        String rationale;
        Runnable granted;
        Runnable denied;

        PermissionTask(Context context, String[] permissions) {
            this.context = context;
            // A null array becomes empty, and allGranted of an empty array is true, so request
            // then runs the granted task at once.
            this.permissions = permissions == null ? new String[0] : permissions;
        }

        /**
         * Text shown before asking again for permissions the user has refused before.
         */
        public PermissionTask setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionTask onGranted(Runnable task) {
            this.granted = task;
            return this;
        }

        public PermissionTask onDenied(Runnable task) {
            this.denied = task;
            return this;
        }

        /**
         * With a null context neither task runs. Otherwise held permissions are checked here
         * first, so no screen opens when nothing needs asking.
         */
        public void request() {
            if (context == null) {
                return;
            }
            if (allGranted(context, permissions)) {
                runGranted();
                return;
            }
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(PermissionActivity.EXTRA_KEY, register(this));
            intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
            intent.putExtra(PermissionActivity.EXTRA_RATIONALE, rationale);
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Either runnable may be left unset; a missing one makes that outcome silent.
         */
        void runGranted() {
            if (granted != null) {
                granted.run();
            }
        }

        void runDenied() {
            if (denied != null) {
                denied.run();
            }
        }
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
