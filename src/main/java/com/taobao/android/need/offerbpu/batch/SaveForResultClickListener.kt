/*
 * Forwards any click to the same presenter go2SaveForResult call that SaveClickListener makes.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class SaveForResultClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.presenter.go2SaveForResult()
  }
}
