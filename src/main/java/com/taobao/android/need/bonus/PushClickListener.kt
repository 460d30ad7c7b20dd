/*
 * Forwards clicks on the push prompt to the presenter's openPush action.
 */
package com.taobao.android.need.bonus

import android.view.View

internal class PushClickListener(private val activity: BonusActivity) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.mPresenter.openPush()
  }

}
