/*
 * Declares the two halves of the detail page. The view is what the presenter drives to render the
 * page, buttons, toasts and answer sorting. The presenter handles clicks and builds the list. The
 * view receives its presenter through BaseView's type parameter, and the click listeners in this
 * package call the presenter's offer and buy actions.
 */
package com.taobao.android.need.bpu

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.basic.vm.BpuInvokeData
import com.taobao.android.need.bpu.vm.BpuBasicData
import com.taobao.android.need.bpu.vm.BpuItemData

/**
 * 定义BpuActivity的contract(UI, 逻辑)
 */
interface BpuContract {

    interface View : BaseView<Presenter> {

        /* 页面展现 */
        fun showBpu(data: BpuInvokeData?)
        fun showTaobaoDetail(url: String?)
        fun showAnswerList(index: Int, type: Int, prefix: String)

        /* 展示按钮 */
        fun showSelf(data: BpuBasicData)
        fun showGiveOffer(url: String?)
        fun showBegOffer()
        fun showVendorList(img: String?
                           , price: CharSequence?
                           , bpuId: Long, picId: Long
                           , answerId: Long, userId: Long
                           , recordId: Long, param: String?)
        fun showCancelOffer()

        /* Toast */
        fun showCantBuy(hint: String?, url: String?)
        fun showOperateFail()

        fun showByHotOrTime(pos: Int, len: Int)
    }

    interface Presenter : BasePresenter {

        /**
         * Receives the clicked view, its adapter position and that row's data, which may be null.
         */
        fun elementClick(view: android.view.View, pos: Int, data: BpuItemData?)
        fun loadDataList(): ArrayList<BpuItemData>
        fun buy()
        fun giveOffer()    // 我要报价点击事件
        fun begOffer()     // 我要求报价点击事件
        fun viewOffer()    // 我有报价点击事件
        fun cancelOffer()  // 取消报价点击事件

    }
}
