/*
 * Opens the base editor through the presenter, passing the nickname request code to mark which
 * field is edited.
 */
package com.taobao.android.need.setting.infosetting

import android.view.View

/**
 * 用户昵称布局的点击事件监听器.
 */
internal class NicknameClickListener (private val activity: InfoSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.go2BaseEditorActivity(InfoSettingActivity.getNicknameRequestCode())
    }
}
