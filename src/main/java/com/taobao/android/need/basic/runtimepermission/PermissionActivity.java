/*
 * Runs one permission request handed over by RuntimePermissionHelper: onCreate takes the task out
 * of the helper's registry by its key, then either delivers at once, shows the rationale dialog or
 * asks the system. Each of these outcomes ends in deliver, which closes the screen and runs one of
 * the task's two runnables.
 */
package com.taobao.android.need.basic.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

/**
 * Transparent screen that asks the system for the permissions of one
 * {@link RuntimePermissionHelper.PermissionTask}, runs its granted or denied task and closes.
 */
public class PermissionActivity extends Activity implements DialogInterface.OnCancelListener {

    static final String EXTRA_KEY = "permission_task_key";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";

    private RuntimePermissionHelper.PermissionTask mTask;
    private String[] mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take removes the entry, so a key yields its task only once; a missing extra gives key 0,
        // which register never hands out, so the screen just closes.
        mTask = RuntimePermissionHelper.take(getIntent().getIntExtra(EXTRA_KEY, 0));
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (mTask == null || mPermissions == null) {
            finish();
            return;
        }
        // Checked again because the permissions may have been granted between request() and this
        // screen starting.
        if (RuntimePermissionHelper.allGranted(this, mPermissions)) {
            deliver(true);
            return;
        }
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        // The rationale appears only when text was given and the system reports, for at least one
        // permission, that a rationale should be shown.
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale()) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionDialogListener(this, mPermissions))
                    .setOnCancelListener(this)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, mPermissions, 0);
        }
    }

    private boolean shouldShowRationale() {
        for (String permission : mPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // one refusal denies all, so [GRANTED, DENIED] gives false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        deliver(granted);
    }

    /**
     * Leaving the rationale without asking again counts as a refusal.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        deliver(false);
    }

    private void deliver(boolean granted) {
        // Clearing mTask before running anything means a later call, such as a result after the
        // dialog was cancelled, runs nothing.
        RuntimePermissionHelper.PermissionTask task = mTask;
        mTask = null;
        finish();
        if (task != null) {
            if (granted) {
                task.runGranted();
            } else {
                task.runDenied();
            }
        }
    }
}
