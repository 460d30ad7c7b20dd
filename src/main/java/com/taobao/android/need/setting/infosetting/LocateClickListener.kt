/*
 * Forwards a click on the locate control to the presenter, passing the activity for location
 * access.
 */
package com.taobao.android.need.setting.infosetting

import android.view.View

/**
 * 定位按钮的事件监听器.
 */
internal class LocateClickListener (private val activity: InfoSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.locate(activity)
    }
}
