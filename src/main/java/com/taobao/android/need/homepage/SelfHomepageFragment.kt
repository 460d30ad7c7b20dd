/*
 * Shows the signed-in user's own homepage and acts as the view side of SelfHomepageContract. It
 * inflates a data-bound layout and routes every tap to the presenter. The presenter answers by
 * calling one of the show methods, which usually records a source spm through NeedUtils.fromSpm
 * and then launches a screen. setPresenter must run before onActivityCreated, where start() is
 * called, and before any tap. Profile data comes back through showUserInfo, and forceReload asks
 * the presenter to load it again.
 */
package com.taobao.android.need.homepage

import android.Manifest
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseFragment
import com.taobao.android.need.basic.helper.ReloadHelper
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.basic.widget.PicViewerDialog
import com.taobao.android.need.databinding.FragmentHomepageSelfBinding
import com.taobao.android.need.editinterests.EditInterestsActivity
import com.taobao.android.need.fansfollowing.FansFollowActivity
import com.taobao.android.need.homepage.vm.SelfHomepageData
import com.taobao.android.need.homepage.widget.UpgradeHintDialog
import com.taobao.android.need.ilike.ILikeActivity
import com.taobao.android.need.ineed.INeedActivity
import com.taobao.android.need.irecommend.IRecommendActivity
import com.taobao.android.need.member.membercenter.MemberCenterActivity
import com.taobao.android.need.member.memberright.MemberRightActivity
import com.taobao.android.need.offerlist.OfferListActivity
import com.taobao.android.need.qrcode.EncodeQrActivity
import com.taobao.android.need.setting.SettingActivity
import com.taobao.android.need.setting.infosetting.InfoSettingActivity
import com.taobao.login4android.Login
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.uikit.extend.feature.view.TUrlImageView
import kotlin.properties.Delegates

class SelfHomepageFragment : BaseFragment(), ReloadHelper, SelfHomepageContract.View {

    /**
     * Null until onCreateView assigns it; every call made through ?. is skipped while it is null.
     */
    internal var mBinding : FragmentHomepageSelfBinding? = null

    /**
     * The notNull delegate throws IllegalStateException if this is read before setPresenter has
     * assigned it.
     */
    internal var mPresenter: SelfHomepageContract.Presenter by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage_self, container, false)

        mBinding?.refreshLayout?.setOnRefreshListener(RefreshListener(this))

        // tapping the avatar opens the avatar image in a picture dialog
        mBinding?.headView?.setOnAvatarClickListener {
            // The avatar view is found by id and cast with as, so the image URL passed on may be
            // null; showPicDialog ignores a null or blank URL.
            mPresenter.go2PicDialog((mBinding?.headView?.findViewById(R.id.imgv_avatar) as TUrlImageView).imageUrl)
        }

        mBinding?.headView?.setOnHeaderClickListener {
            mPresenter.go2InfoSettingActivity()
            // The header, need, recommend and member taps also log a click event tagged with the
            // current user id, after the presenter call.
            TBS.Ctrl.ctrlClicked(CT.Button, "RecommendAccount", "user_id=${UserSession.userId}")
        }

        mBinding?.headView?.setOnQrCodeClickListener { mPresenter.go2EncodeQrActivity() }

        // Following and fans open the same FansFollowActivity; only the type constant passed
        // differs.
        mBinding?.headView?.setOnFollowingClickListener { mPresenter.go2FansFollowActivity(FansFollowActivity.VALUE_TYPE_FOLLOWING) }

        mBinding?.headView?.setOnFansClickListener { mPresenter.go2FansFollowActivity(FansFollowActivity.VALUE_TYPE_FANS) }

        mBinding?.headView?.setOnNeedClickListener {
            mPresenter.go2INeedActivity()
            TBS.Ctrl.ctrlClicked(CT.Button, "Myneed", "user_id=${UserSession.userId}")
        }

        mBinding?.headView?.setOnRmdClickListener {
            mPresenter.go2IRmdActivity()
            TBS.Ctrl.ctrlClicked(CT.Button, "Myrecommend", "user_id=${UserSession.userId}")
        }

        mBinding?.headView?.setOnMemberClickListener {
            mPresenter.go2MemberCenterActivity()
            TBS.Ctrl.ctrlClicked(CT.Button, "Member", "user_id=${UserSession.userId}")
        }

        // Each container gets its own listener object that holds this fragment, so the listener
        // can reach the fragment and its presenter.
        mBinding?.iOfferLayout?.setOnClickListener(OfferClickListener(this))

        mBinding?.offerManagerLayout?.setOnClickListener(OfferManagerClickListener(this))

        mBinding?.missionContainer?.setOnClickListener(SingleMissionClickListener(this))

        mBinding?.rightContainer?.setOnClickListener(BenefitClickListener(this))

        mBinding?.rmdContainer?.setOnClickListener(RmdClickListener(this))

        mBinding?.iwantContainer?.setOnClickListener(NeedClickListener(this))

        mBinding?.interestsContainer?.setOnClickListener(TagClickListener(this))

        mBinding?.ilikeContainer?.setOnClickListener(LikeClickListener(this))

        mBinding?.wishlistContainer?.setOnClickListener(WishListClickListener(this))

        mBinding?.scanContainer?.setOnClickListener(DecodeQrClickListener(this))

        mBinding?.settingContainer?.setOnClickListener(SettingClickListener(this))

        // The binding was assigned at the top of this method, so !! only fails if inflation
        // returned null.
        return mBinding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter starts here, after the view and binding exist, so the data it delivers
        // through showUserInfo has a binding to fill.
        mPresenter.start()
    }

    override fun forceReload() {
        mPresenter.loadUserInfo()
    }

    override fun setPresenter(presenter: SelfHomepageContract.Presenter) {
        mPresenter = presenter
    }

    override fun getPresenter(): SelfHomepageContract.Presenter = mPresenter

    override fun showUserInfo(selfHomepageData: SelfHomepageData) {
        // Setting the binding variable refreshes every bound view; when showAnim is set, the
        // presenter is told the upgrade animation was shown.
        mBinding?.setHomepageData(selfHomepageData)

        if (selfHomepageData.showAnim) {
            mPresenter.uploadUpgradeAnimShown()
        }
    }

    override fun showRefreshLayoutByFlag(isRefreshing: Boolean) {
        mBinding?.refreshLayout?.setRefreshing(isRefreshing)
    }

    override fun showPicDialog(imageUrl: String?) {
        // A null or blank URL shows nothing, and that check is what makes the !! below
        // non-failing.
        if (!imageUrl.isNullOrBlank()) {
            val imageDialog = PicViewerDialog(activity)
            imageDialog.setImageUrl(imageUrl!!)
            imageDialog.setDeleteVisible(false)
            imageDialog.show()
        }
    }

    override fun showInfoSettingActivity() {
        // Each launch first records a source spm made of selfSpm plus an area tag such as
        // "RecommendAccount.1", so the next page knows which entry opened it.
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "RecommendAccount.1"))
        InfoSettingActivity.launch(context)
    }

    override fun showEncodeQrActivity() {
        NeedUtils.fromSpm(selfSpm())
        EncodeQrActivity.start(context)
    }

    override fun showFansFollowActivity(type: Int) {
        // The user id comes from Login and is parsed to a Long, while showINeedActivity passes
        // UserSession.userId instead.
        FansFollowActivity.startForUser(context, ParseUtils.parseLong(Login.getUserId()), type)
    }

    override fun showIRmdActivity() {
        // Here spmArea runs only when selfSpm is non-null; selfSpm returns a fixed literal, so the
        // result matches the other screens.
        NeedUtils.fromSpm(selfSpm()?.let{NeedUtils.spmArea(it, "Myrecommend.1")})
        IRecommendActivity.launchWithUserId(context, ParseUtils.parseLong(Login.getUserId()), null)
    }

    override fun showINeedActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Myneed.1"))
        INeedActivity.startWithUser(context, UserSession.userId, null)
    }

    override fun showEditInterestsActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Mytag.1"))
        EditInterestsActivity.start(context)
    }

    override fun showILikeActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Mygood.1"))
        ILikeActivity.startWithUserId(context, ParseUtils.parseLong(Login.getUserId()))
    }

    override fun showIWishListWeexActivity() {
        // The wish-list address comes from the bound homepage data; a missing or blank URL does
        // nothing, otherwise UriRouter opens it.
        val wishListUrl = mBinding?.homepageData?.myWishListUrl?.get()
        if (!wishListUrl.isNullOrBlank()) {
            UriRouter.invokeByUri(Uri.parse(wishListUrl), context, false)
        }
    }

    /**
     * A camera permission request is built with a rationale; when granted, DecodeQrRunnable runs
     * with this fragment, and when denied, DeniedCameraRunnable runs.
     */
    override fun showDecodeQrFromCameraActivity() {
        // scanning needs the camera permission first
        RuntimePermissionHelper.buildPermissionTask(activity, Manifest.permission.CAMERA)
                .setRationale("当您扫码时需要系统授权摄像头权限")
                .onGranted(DecodeQrRunnable(this))
                .onDenied(DeniedCameraRunnable)
                .request()
    }

    override fun showSettingActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Setting.1"))
        // The user type falls back to 0 when the binding or its homepage data is absent.
        SettingActivity.launch(context, mBinding?.homepageData?.userType?:0)
    }

    override fun showMemberCenterActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Member.1"))
        MemberCenterActivity.start(context)
    }

    override fun showMemberRightActivity() {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "Benefit.1"))
        MemberRightActivity.start(context)
    }

    override fun showUpgradeAnim() {
        // When the fragment has no context, such as after it is detached, the dialog is not shown.
        context?.let {
            UpgradeHintDialog(it).show()
        }
    }

    override fun showIOfferActivity() {
        // Both offer entries open OfferListActivity, and only the mode constant chooses between
        // offering and managing offers.
        OfferListActivity.start(context, OfferListActivity.MODE_I_WANT_TO_OFFER)
    }

    override fun showOfferManagerActivity() {
        OfferListActivity.start(context, OfferListActivity.MODE_MY_OFFER_MANAGE)
    }

    /**
     * A fixed, non-null spm string, so every spmArea call above receives a value.
     */
    override fun selfSpm(): String? = "a312c.7883815.0.0"

    override fun selfPageName(): String = "Page_Wode"

    companion object
}
