/*
 * Handles the save-or-abandon dialog: save stores the batch result and then leaves, abandon leaves
 * without saving, and other ids do nothing.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog

class SaveOrAbandonClickListener(private val activity: OfferBatchActivity) : NeedListDialog.ListItemClickListener {
  override fun onClick(id: Int) {
    when (id) {
      R.id.tv_save -> {
        // The result is saved first so that it exists before the screen closes.
        activity.saveBatchResult()
        // goes back through the framework's handling, not the activity's override
        activity.superOnBackPressed()
      }
      R.id.tv_abandon -> activity.superOnBackPressed()
    }
  }
}
