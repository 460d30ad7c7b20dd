/*
 * Maps the gender dialog's item ids to a display string and shows it on the view; nothing is sent
 * to the server here.
 */
package com.taobao.android.need.setting.infosetting

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog

/**
 * 选择性别对话框的事件监听器.
 */
internal class GenderItemClickListener(private val presenter: InfoSettingPresenter) : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        // Any other id, such as cancel, is ignored.
        when (id) {
            R.id.tv_male -> presenter.view.showGender(NeedUtils.getString(R.string.male))

            R.id.tv_female -> presenter.view.showGender(NeedUtils.getString(R.string.female))
        }
    }
}
