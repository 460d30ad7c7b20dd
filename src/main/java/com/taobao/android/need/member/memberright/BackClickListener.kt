/*
 * Routes toolbar navigation clicks to the activity's onBackPressed, the same as the system back
 * key.
 */
package com.taobao.android.need.member.memberright

import android.view.View

class BackClickListener(private val activity: MemberRightActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.onBackPressed()
  }
}
