/*
 * MVP contract for the member center. The View renders data, an error state and a progress dialog,
 * while the Presenter loads the member center data.
 */
package com.taobao.android.need.member.membercenter

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.member.membercenter.vm.MemberCenterData

interface MemberCenterContract {
    interface View : BaseView<Presenter> {
        fun showMemberCenterData(data: MemberCenterData)
        fun showErrorView(isVisible: Boolean)
        fun showProgressDlg(isShow:Boolean)
    }

    interface Presenter: BasePresenter {
        fun loadMemberCenterData()
    }
}
