/*
 * Forwards the dialog's show event to playShowAnimation, so the entry animation starts once the
 * window appears.
 */
package com.taobao.android.need.main.publish

import android.content.DialogInterface

internal class PublishDialogShowListener(val dialog:PublishDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        dialog.playShowAnimation();
    }
}
