/*
 * Coordinates loading for the member center. On construction it registers itself with the view,
 * and each load shows the progress dialog and issues a query whose callback later updates that
 * same view.
 */
package com.taobao.android.need.member.membercenter

class MemberCenterPresenter(private val biz: MemberCenterBiz, var view: MemberCenterContract.View) : MemberCenterContract.Presenter {
    init {
        view.setPresenter(this)
    }
    override fun start() {
        loadMemberCenterData()
    }
    override fun loadMemberCenterData() {
        view.showProgressDlg(true)
        // A fresh callback is made for each load, so every retry reports back to this presenter on
        // its own.
        MemberCenterCallback(presenter = this).let { callback ->
            biz.queryMemberCenter(callback = callback)
        }
    }
}
