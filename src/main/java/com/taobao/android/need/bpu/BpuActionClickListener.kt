/*
 * Routes a click to one presenter action chosen by the activity's bound action type; missing data
 * or any other type does nothing.
 */
package com.taobao.android.need.bpu

import com.taobao.android.need.bpu.vm.ActionType

class BpuActionClickListener(private val activity: BpuActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        when (activity.mBinding?.basicData?.actionType) {
            ActionType.GIVE -> activity.mPresenter.giveOffer()
            ActionType.BEG -> activity.mPresenter.begOffer()
            ActionType.VIEW -> activity.mPresenter.viewOffer()
            ActionType.BUY -> activity.mPresenter.buy()
            else -> {}
        }
    }
}
