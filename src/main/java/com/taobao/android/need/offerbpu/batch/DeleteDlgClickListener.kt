/*
 * Forwards any click to the presenter's go2DeleteDlg, which asks the view to show the delete
 * dialog.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class DeleteDlgClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.go2DeleteDlg()
  }
}
