/*
 * Forwards a click to the settings presenter to open the help page.
 */
package com.taobao.android.need.setting

import android.view.View

internal class HelpClickListener(private val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.go2Help()
    }
}
