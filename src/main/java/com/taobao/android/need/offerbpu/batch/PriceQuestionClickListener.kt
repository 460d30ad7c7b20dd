/*
 * Forwards any click to the presenter's go2PriceQuestionDlg, which asks the view to show that
 * dialog.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class PriceQuestionClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.go2PriceQuestionDlg()
  }
}
