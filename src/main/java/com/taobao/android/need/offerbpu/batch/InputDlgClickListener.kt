/*
 * Forwards any click to the presenter's go2InputDlg, which asks the view to show the input dialog.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class InputDlgClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.go2InputDlg()
  }
}
