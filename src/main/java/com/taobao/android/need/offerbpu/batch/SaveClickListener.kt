/*
 * Forwards any click to the presenter's go2SaveForResult, which asks the view to show
 * save-for-result.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class SaveClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.go2SaveForResult()
  }
}
