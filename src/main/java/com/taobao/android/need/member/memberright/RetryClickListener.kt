/*
 * Retry button on the error view: reloads benefit data and retries the Weex render if it is still
 * missing.
 */
package com.taobao.android.need.member.memberright

import android.view.View

class RetryClickListener(private val activity: MemberRightActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.requirePresenter().loadMemberRightData()
    activity.renderWeexPage()
  }
}
