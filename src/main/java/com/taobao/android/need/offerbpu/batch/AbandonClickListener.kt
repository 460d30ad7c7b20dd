/*
 * Handles a list-dialog item click: only the abandon id acts, leaving through the activity's
 * superOnBackPressed, and other ids are ignored.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog

class AbandonClickListener(private val activity: OfferBatchActivity) : NeedListDialog.ListItemClickListener {
  override fun onClick(id: Int) {
    when (id) {
      R.id.tv_abandon -> activity.superOnBackPressed()
    }
  }
}
