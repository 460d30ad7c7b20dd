/*
 * Makes the toolbar navigation icon act like the activity's back button.
 */
package com.taobao.android.need.setting.aboutneed

import android.view.View

internal class NavBackClickListener(private val activity: AboutNeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
