/*
 * Declares both sides of the check flow: the view shows progress, a dialog or one of three target
 * screens, and the presenter takes the ids through setVariables before check sends one request by
 * type code.
 */
package com.taobao.android.need.checkstation

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView

interface CheckStationContract {
    interface View : BaseView<Presenter> {
        fun showFinish()

        fun showAnswerActivityForShare()

        fun showAnswerActivityForNeed()

        fun showPostNeedActivity()

        fun showDialog(title: String?, btnText: String?, btnUrl: String?)

        fun showProgressDlg(isShow: Boolean, msgStr: String?)
    }

    interface Presenter : BasePresenter {
        fun check(type: Int)

        fun setVariables(needId: Long, needUserId: Long)
    }
}
