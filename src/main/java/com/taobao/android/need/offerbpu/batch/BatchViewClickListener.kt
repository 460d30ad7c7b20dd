/*
 * Forwards any click to the presenter's go2BatchView, always passing null as the list.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class BatchViewClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.apply { go2BatchView(null) }
  }
}
