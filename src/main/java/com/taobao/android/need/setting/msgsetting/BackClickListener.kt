/*
 * Clicks on the toolbar's navigation button run the activity's back handling, which also uploads
 * the settings.
 */
package com.taobao.android.need.setting.msgsetting

import android.view.View

internal class BackClickListener(internal val activity: MsgSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
