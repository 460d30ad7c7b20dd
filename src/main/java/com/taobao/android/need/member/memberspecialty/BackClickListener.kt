/*
 * Toolbar navigation handler that calls the activity's onBackPressed, acting like the back key.
 */
package com.taobao.android.need.member.memberspecialty

import android.view.View

internal class BackClickListener(
        private val activity: MemberSpecialtyActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
