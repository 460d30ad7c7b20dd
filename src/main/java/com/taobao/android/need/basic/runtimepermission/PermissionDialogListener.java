/*
 * Dialog click handler that, on any button press, asks the system for the stored permissions
 * through the given activity and then closes the dialog.
 */
package com.taobao.android.need.basic.runtimepermission;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionDialogListener implements DialogInterface.OnClickListener{

        final PermissionActivity activity;
        final String[] permissions;

        PermissionDialogListener(PermissionActivity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Request code 0 is what the activity's permission-result callback receives for this
            // request.
            ActivityCompat.requestPermissions(activity, permissions, 0);
            dialog.dismiss();
        }
    }
