/*
 * Shows a header with a banner and up to two featured need items above a three-tab pager, and
 * reloads it on pull-to-refresh and on login changes. One request path drives the header:
 * requestInfo starts the spinner and calls ITaskRenderService, and its callback's bindTaskDetail
 * fills the banner, the items or a login or empty message, then stops the spinner. Every step
 * reads the shared mBinding, so onCreateView must run before onActivityCreated fires the first
 * request. The login receiver and the app-bar listener are each added and removed in paired
 * lifecycle callbacks.
 */
package com.taobao.android.need.tawants.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseFragment
import com.taobao.android.need.basic.helper.ReloadHelper
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment
import com.taobao.android.need.basic.utils.NeedServiceUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedBanner
import com.taobao.android.need.databinding.FragmentTaWantsBinding
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.android.need.detail.tag.TagDetailActivity
import com.taobao.android.need.homepage.vm.UserNeedItem
import com.taobao.android.sso.v2.launch.SsoLogin
import com.taobao.login4android.Login
import com.taobao.login4android.broadcast.LoginAction
import com.taobao.login4android.broadcast.LoginBroadcastHelper
import com.taobao.need.acds.request.AbsNeedRequest
import com.taobao.need.acds.response.TaskDetailResponse
import com.taobao.need.acds.service.ITaskRenderService
import com.taobao.uikit.extend.feature.view.TUrlImageView
import kotlin.properties.Delegates

class TaWantsFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ReloadHelper {

    /**
     * Assigned only in onCreateView; the notNull delegate throws if any method reads it before
     * that, including a callback or broadcast that arrives first.
     */
    var mBinding: FragmentTaWantsBinding by Delegates.notNull()

    /**
     * The three handled actions (login success, login by key, logout) all do the same thing:
     * return to the help tab and refetch the header, since the header's content depends on the
     * session. Any other action is ignored.
     */
    private val mLoginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                // valueOf throws if the action string matches no LoginAction constant.
                when (LoginAction.valueOf(it.action)) {
                    LoginAction.NOTIFY_LOGIN_SUCCESS -> {
                        setCurrentViewPagerItem(TaWantsFragmentPagerAdapter.pageTypeHelp())
                        requestInfo()
                    }
                    LoginAction.NOTIFY_LOGINBYKEY_SUCCESS -> {
                        setCurrentViewPagerItem(TaWantsFragmentPagerAdapter.pageTypeHelp())
                        requestInfo()
                    }
                    LoginAction.NOTIFY_LOGOUT -> {
                        setCurrentViewPagerItem(TaWantsFragmentPagerAdapter.pageTypeHelp())
                        requestInfo()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * First load of the header; it runs after onCreateView, so mBinding is already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestInfo()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ta_wants, container, false)
        // banner
        mBinding.banner.setHeightRatio(0.4f)
        // tab
        mBinding.tabLayout.setTabTextColors(
                0xff999999.toInt(),
                0xff6c59e3.toInt()
        )
        // Keeps the two pages on either side of the current one alive, which covers all three
        // tabs.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.viewPager.adapter = TaWantsFragmentPagerAdapter(childFragmentManager)
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        // Tab labels are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter; each position comes from the adapter's page-type helpers.
        mBinding.tabLayout.getTabAt(TaWantsFragmentPagerAdapter.pageTypeHelp())?.setText(NeedApplication.sApplication.resources.getString(R.string.ta_wants_tab_help))
        mBinding.tabLayout.getTabAt(TaWantsFragmentPagerAdapter.pageTypeRecommend())?.setText(NeedApplication.sApplication.resources.getString(R.string.ta_wants_tab_rmd))
        mBinding.tabLayout.getTabAt(TaWantsFragmentPagerAdapter.pageTypeNoReply())?.setText(NeedApplication.sApplication.resources.getString(R.string.ta_wants_tab_noreply))
        // refreshlayout
        mBinding.refreshLayout.setOnRefreshListener { forceReload() }
        // Registered against the activity here and unregistered in onDestroyView, so the receiver
        // lives exactly as long as the view and never touches a destroyed binding.
        LoginBroadcastHelper.registerLoginReceiver(activity, mLoginReceiver)
        return mBinding.root
    }

    override fun onDestroyView() {
        LoginBroadcastHelper.unregisterLoginReceiver(activity, mLoginReceiver)
        super.onDestroyView()
    }

    /**
     * Shows the refresh spinner, sends an empty AbsNeedRequest and lets the callback fill the
     * header. Each exit path of the callback clears the spinner.
     */
    internal fun requestInfo() {
        mBinding.refreshLayout.isRefreshing = true
        val request = AbsNeedRequest()
        val callback = object: ACDSRPCBizCallback<TaskDetailResponse>() {
            override fun onSuccess(result: TaskDetailResponse?) {
                bindTaskDetail(result)
            }

            // On failure only the spinner and banner change; items, error view and the more link
            // keep whatever an earlier response left.
            override fun onError(error: ACDSError?) {
                mBinding.refreshLayout.isRefreshing = false
                mBinding.banner.visibility = View.GONE
            }

            // Runs once per response. It resets both item views and the error view to hidden
            // first, so a refresh never leaves stale content from the previous response.
            fun bindTaskDetail(response: TaskDetailResponse?) {
                // banner
                val banners = response?.banners
                if (banners != null && banners.size > 0) {
                    mBinding.banner.visibility = View.VISIBLE
                    mBinding.banner.setPics(banners.map { dto -> dto.picUrl })
                    mBinding.banner.bannerListener = (object: NeedBanner.OnBannerClickListener {
                        override fun onBannerClick(index: Int) {
                            // Reads the banner from the response at click time by index; blank or
                            // missing action URLs do nothing.
                            response?.banners?.get(index)?.actionUrl?.let {
                                if (!it.isBlank()) {
                                    UriRouter.invokeByUri(Uri.parse(it), activity, true)
                                }
                            }
                        }
                    })
                } else {
                    mBinding.banner.visibility = View.GONE
                }
                // items
                mBinding.itemsViewStub.apply {
                    val v: View
                    if (!isInflated) {
                        v = viewStub.inflate()
                    } else {
                        v = root
                    }
                    val item0 = v.findViewById<View>(R.id.item_0)
                    item0.visibility = View.GONE
                    val item1 = v.findViewById<View>(R.id.item_1)
                    item1.visibility = View.GONE

                    mBinding.errorViewStub.apply {
                        val errorView: View
                        if (!isInflated) {
                            errorView = viewStub.inflate()
                        } else {
                            errorView = root
                        }
                        errorView.visibility = View.GONE

                        val errorIcon = errorView.findViewById<View>(R.id.error_icon)
                        errorIcon?.visibility = View.GONE
                        val errorTitle = errorView.findViewById(R.id.error_title) as TextView
                        val errorButton = errorView.findViewById(R.id.error_button) as TextView
                        errorView.setBackgroundColor(Color.WHITE)
                        // Not logged in: the error view becomes a login prompt, whose button text
                        // depends on whether SSO login is supported.
                        if (!Login.checkSessionValid()) {
                            errorView.visibility = View.VISIBLE
                            mBinding.lineView.visibility = View.VISIBLE
                            errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            errorTitle.text = NeedApplication.sApplication.resources.getString(R.string.ta_wants_no_login)
                            errorButton.visibility = View.VISIBLE
                            errorButton.text = if (SsoLogin.isSupportTBSsoV2(NeedApplication.sApplication.applicationContext)) {
                                NeedUtils.getString(R.string.title_login_sso)
                            } else {
                                NeedUtils.getString(R.string.title_login)
                            }
                            errorButton.setOnClickListener(LoginClickListener(this@TaWantsFragment))
                            // The help tab needs a session, so a logged-out user on it is moved to
                            // the recommend tab; the login receiver moves them back after login.
                            if (mBinding.viewPager.currentItem == TaWantsFragmentPagerAdapter.pageTypeHelp()) {
                                setCurrentViewPagerItem(TaWantsFragmentPagerAdapter.pageTypeRecommend())
                            }
                        } else {
                            // Logged in with feeds: each feed becomes a UserNeedItem bound to
                            // item0 or item1. With no feeds, the error view shows the empty
                            // message without a button.
                            val feeds = response?.feeds
                            if (feeds != null && feeds.size > 0) {
                                mBinding.lineView.visibility = View.GONE
                                feeds.forEachIndexed { i, feed ->
                                    val item = UserNeedItem()
                                    val need = feed.need

                                    // Both counts are formatted through string resources that take
                                    // the number as an argument.
                                    item.replyCountText = NeedApplication.sApplication.getString(R.string.answer, need.replyCount)
                                    item.needCountText = NeedApplication.sApplication.getString(R.string.also_need, need.needCount)
                                    item.desc = need.desc
                                    item.recommended = true
                                    // Only the first picture's path is used; with no pictures
                                    // picUrl stays null and the item hides its image.
                                    if (need.pics != null && need.pics.size > 0) {
                                        item.picUrl = NeedServiceUtils.parseImgUrl(need.pics.get(0).path)
                                    }

                                    // Builds the label from the owner's nick followed by a fixed
                                    // suffix; a null owner gives the text "null" in front of it.
                                    item.needText = "${need.owner?.userNick}想要"
                                    var keyWords: List<String> = need.keyWords
                                    val titleBuilder = StringBuilder()
                                    if (!keyWords.isEmpty()) {
                                        // Joins keywords with "+" except the last two, which are
                                        // joined with " 的 ". For [a, b, c]: index 0 gives "a+",
                                        // index 1 (size-2) gives "b 的 ", index 2 gives "c", so the
                                        // title is "a+b 的 c". For [a], index 0 equals size-1, so
                                        // the title is just "a".
                                        keyWords.size.let {
                                            keyWords.forEachIndexed { index, keyword ->
                                                if (index == it-2) {
                                                    titleBuilder.append(keyword).append(" 的 ")
                                                } else if (index == it-1) {
                                                    titleBuilder.append(keyword)
                                                } else {
                                                    titleBuilder.append(keyword).append("+")
                                                }
                                            }
                                        }
                                    }
                                    item.title = titleBuilder.toString()
                                    item.needId = need.needId.toLong()
                                    item.userId = need.userId.toLong()
                                    // Only the first feed goes to item0; every later feed is
                                    // written into item1, so with three feeds item1 ends up
                                    // showing the third.
                                    if (i == 0) {
                                        item0.convertToTaWantsItem(item)
                                        item0.visibility = View.VISIBLE
                                    } else {
                                        item1.convertToTaWantsItem(item)
                                        item1.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                mBinding.lineView.visibility = View.VISIBLE
                                errorView.visibility = View.VISIBLE
                                errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                                errorTitle.text =  NeedApplication.sApplication.resources.getString(R.string.ta_wants_items_empty)
                                errorButton.visibility = View.GONE
                            }
                        }
                    }

                }

                // A null response or count counts as 0. With taskCount 5 the link shows the
                // formatted total; at 2 or fewer it is hidden, since the two item slots already
                // cover them.
                if ((response?.taskCount?: 0) > 2) {
                    mBinding.moreText.visibility = View.VISIBLE
                    mBinding.moreText.text = NeedApplication.sApplication.resources.getString(R.string.all_questions, response?.taskCount)
                    mBinding.moreText.setOnClickListener(MoreClickListener(this@TaWantsFragment))
                } else {
                    mBinding.moreText.visibility = View.GONE
                }
                mBinding.refreshLayout.isRefreshing = false
            }
        }
        // The callback is wrapped by NeedUtils.wrap before the RPC.
        NeedUtils.buildService(ITaskRenderService::class.java).renderTaskPageAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * Refreshes both levels: the header through requestInfo and the list in the current pager
     * page. The adapter's fragment for that position may be null, in which case only the header
     * reloads.
     */
    override fun forceReload() {
        requestInfo()
        val adapter: TaWantsFragmentPagerAdapter = mBinding.viewPager.adapter as TaWantsFragmentPagerAdapter
        val fragment: BaseListNoSwipeFragment<*>? =  adapter.getFragment(mBinding.viewPager.currentItem) as BaseListNoSwipeFragment<*>?
        fragment?.forceReload()
    }

    override fun onClick(v: View?) {
        // Expects the clicked view's tag to hold a Long tag id, which is passed to
        // TagDetailActivity.
        TagDetailActivity.startWithTagId(activity, v?.tag as Long)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0); any
        // collapse disables it, so scrolling the collapsed list up does not trigger a refresh.
        mBinding.refreshLayout.isEnabled = verticalOffset == 0
    }

    override fun onResume() {
        super.onResume()
        // Added on resume and removed on pause, so offset updates only arrive while the fragment
        // is visible.
        mBinding.appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        mBinding.appBarLayout.removeOnOffsetChangedListener(this)
    }

    /**
     * A View extension declared inside the fragment, so its click handler can reach activity and
     * selfSpm. Looks up the fixed child ids of an item layout, fills them from the UserNeedItem
     * and returns the same view.
     */
    fun View.convertToTaWantsItem(userNeedItem: UserNeedItem): View {
        val picView = findViewById(R.id.imgv_pic) as TUrlImageView
        val titleView = findViewById(R.id.tv_title) as TextView
        val needView = findViewById(R.id.tv_need) as TextView
        val descView = findViewById(R.id.tv_desc) as TextView
        val needCntView = findViewById(R.id.tv_need_cnt) as TextView
        val replyCntView = findViewById(R.id.tv_reply_cnt) as TextView
        val rmdView = findViewById(R.id.tv_rmd) as TextView

        // A null picUrl or an empty desc hides the matching view instead of showing an empty one.
        if (userNeedItem.picUrl != null) {
            picView.visibility = View.VISIBLE
            picView.setImageUrl(userNeedItem.picUrl)
        } else {
            picView.visibility = View.GONE
        }
        titleView.text = userNeedItem.title
        needView.text = userNeedItem.needText
        if (!TextUtils.isEmpty(userNeedItem.desc)) {
            descView.visibility = View.VISIBLE
            descView.text = userNeedItem.desc
        } else {
            descView.visibility = View.GONE
        }
        needCntView.text = userNeedItem.needCountText
        replyCntView.text = userNeedItem.replyCountText
        rmdView.visibility = if (userNeedItem.recommended) View.VISIBLE else View.GONE
        // Replaces any earlier listener, so a rebind after refresh opens the newly bound need. The
        // spm is recorded before the detail screen starts.
        setOnClickListener(View.OnClickListener {
            NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "invite.1"))
            NeedDetailActivity.start(activity, userNeedItem.needId, userNeedItem.userId)
        })
        return this
    }

    fun setCurrentViewPagerItem(pageType: Int) {
        // The argument is used directly as the pager position, so page-type values must match
        // adapter positions; the page change is animated.
        mBinding.viewPager.setCurrentItem(pageType, true)
    }

    override fun selfSpm(): String {
        return "a312c.7883813.0.0"
    }

    override fun selfPageName(): String {
        return "Page_Taneed"
    }
}
