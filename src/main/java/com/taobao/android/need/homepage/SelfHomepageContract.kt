/*
 * Pairs the self homepage view and presenter interfaces. The presenter's go2 methods are entry
 * points for clicks, and SelfHomepagePresenter forwards each one to the matching show method on
 * the view. loadUserInfo and uploadUpgradeAnimShown are the only methods that also reach the
 * backend.
 */
package com.taobao.android.need.homepage

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.homepage.vm.SelfHomepageData

interface SelfHomepageContract {

    interface View : BaseView<Presenter> {
        fun showUserInfo(selfHomepageData: SelfHomepageData)

        fun showPicDialog(imageUrl: String?)

        fun showInfoSettingActivity()

        fun showEncodeQrActivity()

        fun showFansFollowActivity(type: Int)

        /**
         * Called with true when a user info load starts, and with false once UserInfoCallback gets
         * either a result or an error.
         */
        fun showRefreshLayoutByFlag(isRefreshing: Boolean)

        fun showIOfferActivity()

        fun showOfferManagerActivity()

        fun showIRmdActivity()

        fun showINeedActivity()

        fun showEditInterestsActivity()

        fun showILikeActivity()

        fun showIWishListWeexActivity()

        fun showDecodeQrFromCameraActivity()

        fun showSettingActivity()

        fun showMemberCenterActivity()

        fun showMemberRightActivity()

        fun showUpgradeAnim()
    }

    interface Presenter : BasePresenter {
        fun loadUserInfo()

        fun go2PicDialog(imageUrl: String?)

        fun go2InfoSettingActivity()

        fun go2EncodeQrActivity()

        fun go2FansFollowActivity(type: Int)

        fun go2IRmdActivity()

        fun go2INeedActivity()

        fun go2EditInterestsActivity()

        fun go2ILikeActivity()

        fun go2IWishListWeexActivity()

        fun go2DecodeQrFromCameraActivity()

        fun go2SettingActivity()

        fun go2MemberCenterActivity()

        fun go2MemberRightActivity()

        fun go2IOfferActivity()

        fun go2OfferManagerActivity()

        /**
         * In SelfHomepagePresenter this plays the upgrade animation first and then reports it as
         * shown to the server.
         */
        fun uploadUpgradeAnimShown()
    }

}
