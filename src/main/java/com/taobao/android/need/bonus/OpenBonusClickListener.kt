/*
 * Starts opening only when the bound bonus exists and is not yet opened; a missing bonus or flag
 * counts as opened.
 */
package com.taobao.android.need.bonus

import android.view.View

internal class OpenBonusClickListener(private val activity: BonusActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        var isOpened: Boolean = activity.mBinding.bonus?.isOpened?.get() ?: true

        if (!isOpened) {
            // 未打开，开红包
            activity.mPresenter.openBonus()
        }
    }

}
