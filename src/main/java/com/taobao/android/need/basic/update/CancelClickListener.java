/*
 * Negative-button handler of the update dialog: closes it and, when the update was marked as
 * forced, ends the app through the callback's exitApp.
 */
package com.taobao.android.need.basic.update;

import android.content.Context;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DefaultUpdateCallback callback;
    final boolean exitAfterCancel;
    final Context context;

    CancelClickListener(DefaultUpdateCallback callback, boolean exitAfterCancel, Context context){
        this.callback = callback;
        this.exitAfterCancel = exitAfterCancel;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal happens first, so the dialog is closed even in the case that does not exit.
        dialog.dismiss();
        if (exitAfterCancel) {
            callback.exitApp(context);
        }
    }
}
