/*
 * Presenter that registers itself with the view when it is constructed. On start or retry it shows
 * the progress dialog, then asks MemberCenterBiz for data. The MemberCenterCallback reports the
 * result back through view and reads userId.
 */
package com.taobao.android.need.member.memberspecialty

class MemberSpecialtyPresenter(
        private val biz: MemberCenterBiz,
        internal val view: MemberSpecialtyContract.View,
        internal val userId: Long?
) : MemberSpecialtyContract.Presenter {

    init {
        // 将Presenter的实例反向传入给View实例作为绑定
        view.setPresenter(this)
    }

    override fun start() {
        loadMemberSpecialtyData()
    }

    override fun loadMemberSpecialtyData() {
        // 加载数据前展示等待框
        view.showProgressDlg(true)
        // 委托Biz业务实例执行数据请求
        biz.requestMemberCenter(userId, MemberCenterCallback(this))
    }
}
