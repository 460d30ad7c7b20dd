/*
 * Positive-button handler of the update dialog: asks UpdateService to download and install the
 * given update, closes the dialog, and in forced mode exits the app.
 */
package com.taobao.android.need.basic.update;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.update.UpdateActionType;

class InstallClickListener implements DialogInterface.OnClickListener {
    final DefaultUpdateCallback callback;
    final Context context;
    final com.alibaba.android.update4mtl.model.UpdateInfo updateInfo;
    final boolean exitAfterInstall;

    InstallClickListener(DefaultUpdateCallback callback, Context context,
						 com.alibaba.android.update4mtl.model.UpdateInfo updateInfo, boolean exitAfterInstall){
        this.callback = callback;
        this.context = context;
        this.updateInfo = updateInfo;
        this.exitAfterInstall = exitAfterInstall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The service start is requested and the dialog dismissed before exitApp, so both happen
        // before System.exit ends the process.
        callback.startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString(), updateInfo);
        dialog.dismiss();
        if (exitAfterInstall) {
            callback.exitApp(context);
        }
    }
}
