/*
 * Finishes the check activity whenever the permission dialog is dismissed, by a button or by back,
 * so closing the dialog also closes the check screen.
 */
package com.taobao.android.need.checkstation

import android.content.DialogInterface

class DismissListener(private val activity: CheckStationActivity,
                      private val btnUrl: String?,
                      private val title: String?,
                      private val btnText: String?)
    : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.finish()
    }
}
