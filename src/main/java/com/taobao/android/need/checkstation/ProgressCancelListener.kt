/*
 * Finishes the check activity when the progress dialog's negative button is pressed, abandoning
 * the pending check.
 */
package com.taobao.android.need.checkstation

import android.content.DialogInterface

class ProgressCancelListener(private val owner: CheckStationActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.finish()
    }
}
