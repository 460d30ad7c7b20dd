/*
 * Routes any click to the activity's onBackPressed, ignoring which view was clicked.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class BackClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.onBackPressed()
  }
}
