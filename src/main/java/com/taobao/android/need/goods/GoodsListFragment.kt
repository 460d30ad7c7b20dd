/*
 * Shows goods in a two-column grid built on ListFragment and implements GoodsListContract.View by
 * routing to screens or URIs. Adapter item clicks go to the presenter's elementClick. After each
 * page reload, the fragment asks the presenter to scroll to the activity banner. The show-all
 * argument from newInstance only changes the reported page name.
 */
package com.taobao.android.need.goods

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.taobao.android.need.R
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.goods.vm.GoodsItemData
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.need.acds.response.SquareHomeResponse

class GoodsListFragment : ListFragment<GoodsItemData, SquareHomeResponse>(), GoodsListContract.View {
    /**
     * The adapter starts with an empty list. Its lambda passes the clicked view, position and item
     * data to the presenter.
     */
    override fun injectAdapter(): ListAdapter<GoodsItemData> =
            GoodsListAdapter(arrayListOf()) { v, p, d -> mListPresenter.elementClick(v, p, d) }

    override fun showHomepage(userId: Long) = HomepageActivity.start(context, userId)
    override fun showTopicShowAll(topicId: Long, desc: String) = TopicShowAllActivity.startWithTopic(activity, topicId, desc)
    override fun showBpu(bpuId: Long, picId: Long, answerId: Long, userId: Long) {
        UriRouter.callBpuDetail(activity, bpuId, picId, answerId, userId)
    }

    override fun showUrl(url: String?) {
        // Null or blank URLs are ignored, so Uri.parse never receives them.
        if (!url.isNullOrBlank()) UriRouter.invokeByUri(Uri.parse(url), activity, true)
    }

    override fun showActivityBanner(position: Int) {
        // Nothing happens while swipeRefreshLayout is null. The cast relies on injectLayoutManager
        // having installed a GridLayoutManager. An offset of 0 places the item at the top.
        swipeRefreshLayout?.run {
            (recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    override fun injectLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 2).apply {
        // GoodsSpanSizeLookup decides how many of the two columns each item takes.
        spanSizeLookup = GoodsSpanSizeLookup(this@GoodsListFragment)
    }

    override fun emptyHintResId(): Int = R.string.need_network_empty

    companion object GoodsListFragmentFactory {
        private val KEY_IS_GOODS_SHOW_ALL = "key_is_goods_show_all"
        /**
         * A null flag is stored as false.
         */
        fun newInstance(b: Boolean?) = GoodsListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(GoodsListFragment.getShowAllKey(), b ?: false)
            }
        }

        fun getShowAllKey() = KEY_IS_GOODS_SHOW_ALL
    }

    override fun showPageReload(receivedData: List<GoodsItemData>?, result: SquareHomeResponse?) {
        // The scroll request comes after super.showPageReload has handled the new data. The cast
        // requires the presenter to be a GoodsListPresenter.
        super.showPageReload(receivedData, result)
        (mListPresenter as GoodsListPresenter).scrollToActivityBanner(false)
    }

    /**
     * Comparing to true also covers missing arguments, which fall back to "Page_Haowu".
     */
    override fun selfPageName(): String? = if (arguments?.getBoolean(GoodsListFragment.getShowAllKey()) == true) "Page_HaowuActivityDetail" else "Page_Haowu"
    override fun selfSpm(): String? = ""
}
