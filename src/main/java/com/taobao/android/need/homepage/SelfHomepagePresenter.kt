/*
 * Drives the self homepage by loading the logged-in user's profile and turning navigation requests
 * into view calls. Construction registers the presenter with the view, and start triggers the
 * first load. UserInfoCallback later uses mView to show the data and stop the refresh indicator.
 * Each go2 method passes straight through, with no state or checks.
 */
package com.taobao.android.need.homepage

import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.login4android.Login

class SelfHomepagePresenter(private val biz: SelfHomepageBiz,
                            var mView: SelfHomepageContract.View) : SelfHomepageContract.Presenter {

    init {
        // Registering in init means the view holds its presenter as soon as the presenter is
        // constructed.
        mView.setPresenter(this)
    }

    override fun start() {
        loadUserInfo()
    }

    override fun loadUserInfo() {
        mView.showRefreshLayoutByFlag(true)
        // Each load creates a new callback that holds this presenter, so the reply is shown on
        // whatever mView is set when it arrives.
        val callback = UserInfoCallback(this)
        biz.queryUser(ParseUtils.parseLong(Login.getUserId()), callback)
    }

    override fun go2PicDialog(imageUrl: String?) {
        mView.showPicDialog(imageUrl)
    }

    override fun go2InfoSettingActivity() {
        mView.showInfoSettingActivity()
    }

    override fun go2EncodeQrActivity() {
        mView.showEncodeQrActivity()
    }

    override fun go2FansFollowActivity(type: Int) {
        mView.showFansFollowActivity(type)
    }

    override fun go2IRmdActivity() {
        mView.showIRmdActivity()
    }

    override fun go2INeedActivity() {
        mView.showINeedActivity()
    }

    override fun go2EditInterestsActivity() {
        mView.showEditInterestsActivity()
    }

    override fun go2ILikeActivity() {
        mView.showILikeActivity()
    }

    override fun go2IWishListWeexActivity() {
        mView.showIWishListWeexActivity()
    }

    override fun go2DecodeQrFromCameraActivity() {
        mView.showDecodeQrFromCameraActivity()
    }

    override fun go2SettingActivity() {
        mView.showSettingActivity()
    }

    override fun go2MemberCenterActivity() {
        mView.showMemberCenterActivity()
    }

    override fun go2MemberRightActivity() {
        mView.showMemberRightActivity()
    }

    override fun go2IOfferActivity() {
        mView.showIOfferActivity()
    }

    override fun go2OfferManagerActivity() {
        mView.showOfferManagerActivity()
    }

    override fun uploadUpgradeAnimShown() {
        // The animation plays before the server call and the reply is ignored, so it shows whether
        // or not marking succeeds.
        mView.showUpgradeAnim()
        val callback = MemberCenterCallback()
        biz.markUpgradeAnimShown(callback)
    }
}
