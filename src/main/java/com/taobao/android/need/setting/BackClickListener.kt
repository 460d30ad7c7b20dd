/*
 * Handles toolbar navigation clicks by running the settings activity's back press.
 */
package com.taobao.android.need.setting

import android.view.View

internal class BackClickListener(private val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
