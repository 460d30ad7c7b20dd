/*
 * Handles the back control's click by passing it to the activity's normal back-press handling.
 */
package com.taobao.android.need.setting.infosetting

import android.view.View

/**
 * 回退按钮的监听器.
 */
internal class BackClickListener (private val activity: InfoSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
