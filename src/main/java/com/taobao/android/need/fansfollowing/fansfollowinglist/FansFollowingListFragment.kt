/*
 * Shows a list of users whose kind comes from the "type" argument: following, fans, recommended,
 * or users from an answer detail. It supplies the generic list fragment with an adapter, a
 * vertical linear layout manager and a layout. Row clicks go to the list presenter, and this
 * fragment carries out navigation to homepages and the recommended list. mType also selects the
 * page name and spm values.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.fansfollowing.FansFollowActivity
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.FansFollowingItemData
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.login4android.Login
import com.taobao.need.acds.response.NeedUserResponse

class FansFollowingListFragment : ListFragment<FansFollowingItemData, NeedUserResponse>(), FansFollowingListContract.View {

    /**
     * Read on first access, so arguments must already be set. A Bundle without "type" yields the
     * following list.
     */
    val mType by lazy { arguments.getInt("type", FansFollowActivity.VALUE_TYPE_FOLLOWING) }

    companion object {
        /**
         * Stores the type under the same "type" key that mType reads.
         */
        fun newInstance(type: Int): FansFollowingListFragment {
            return FansFollowingListFragment().also {
                it.arguments = Bundle().also { it.putInt("type", type) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The adapter starts empty, and every click on a row or its follow text is relayed to
     * mListPresenter.elementClick with the position and item.
     */
    override fun injectAdapter(): ListAdapter<FansFollowingItemData> {
        return FansFollowingAdapter(arrayListOf()) { view, position, funData ->
            mListPresenter.elementClick(view, position, funData)
        }
    }

    override fun injectLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun injectLayoutRes(): Int {
        return R.layout.fragment_base_list
    }

    /**
     * Throws ClassCastException if mListPresenter does not implement
     * FansFollowingListContract.Presenter.
     */
    override fun showFollowRelation(view: android.view.View, data: FansFollowingItemData?) {
        (mListPresenter as FansFollowingListContract.Presenter).uploadFollowRelation(view, data)
    }

    override fun emptyHintResId(): Int {
        return R.string.need_network_empty
    }

    /**
     * Only the answer-detail type gets "Page_GoodMore". Following, fans and recommended all share
     * "Page_FansFollow".
     */
    override fun selfPageName(): String? {
        return if (mType == FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL) {
            "Page_GoodMore"
        } else {
            "Page_FansFollow"
        }
    }

    /**
     * Recommended and answer-detail lists return null here.
     */
    override fun selfSpm(): String? {
        return when (mType) {
            FansFollowActivity.VALUE_TYPE_FOLLOWING, FansFollowActivity.VALUE_TYPE_FANS -> "a312c.8101242.0.0"
            else -> null
        }
    }

    override fun showFollowState() {

    }

    override fun showHomepage(userId: Long) {
        // Records the origin spm before opening the homepage. For types whose selfSpm is null,
        // null is what gets passed to spmArea.
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "account.1"))
        HomepageActivity.start(context, userId)
    }

    override fun showRmdFollow() {
        // Opens the same activity again, typed as recommended-to-follow, for the logged-in user id
        // parsed from Login.
        FansFollowActivity.startForUser(context, ParseUtils.parseLong(Login.getUserId()), FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW)
    }
}
