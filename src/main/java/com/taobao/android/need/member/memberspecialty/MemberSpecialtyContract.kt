/*
 * MVP contract for the member specialty screen. The View shows data, a progress dialog and an
 * error view, and the Presenter loads the data. MemberSpecialtyActivity and
 * MemberSpecialtyPresenter implement the two sides.
 */
package com.taobao.android.need.member.memberspecialty

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.member.memberspecialty.vm.MemberSpecialtyData

interface MemberSpecialtyContract {

    // V(MVP) View(项目)
    interface View: BaseView<Presenter> {

        /**
         * 展示会员权益界面信息
         */
        fun showMemberSpecialtyData(data: MemberSpecialtyData)

        /**
         * 显示等待框
         */
        fun showProgressDlg(isShow: Boolean)

        /**
         * 显示错误提示
         */
        fun showErrorView(isVisible: Boolean)
    }

    /**
     * start() comes from BasePresenter, and the implementation routes it to
     * loadMemberSpecialtyData.
     */
    interface Presenter : BasePresenter {

        /**
         * 加载会员权益界面信息
         */
        fun loadMemberSpecialtyData()
    }
}
