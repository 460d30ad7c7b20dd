/*
 * Pairs the bonus screen's view and presenter: the view exposes only rendering hooks that the
 * presenter calls, and the presenter exposes the actions that the view's click listeners invoke,
 * with start inherited from BasePresenter.
 */
package com.taobao.android.need.bonus

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.bonus.vm.BonusData

interface BonusContract {

    interface View : BaseView<Presenter> {

        /**
         * 显示红包数据（图片，文字）
         */
        fun showBonusData(data: BonusData)

        /**
         * 显示打开结果（更新数据）
         * @param isSuccess is successful
         */
        fun showOpenBonus(isSuccess: Boolean)

        /**
         * 显示消息通知未打开的情况
         */
        fun showOpenPush()

        /**
         * 显示进程对话框（开红包的时候等待转圈用）
         */
        fun showProgressDlg(isShown: Boolean)
    }


    interface Presenter : BasePresenter {

        /**
         * 加载红包数据
         */
        fun loadBonusData()

        /**
         * 点击 “开” 按钮
         */
        fun openBonus()

        /**
         * 开启消息通知
         */
        fun openPush()
    }

}
