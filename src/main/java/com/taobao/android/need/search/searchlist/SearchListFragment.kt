/*
 * Shows search results in a ListFragment. Its SearchListAdapter sends item clicks to the list
 * presenter's elementClick. Each navigation method records an spm area before starting its
 * activity. When the presenter reports suggestions and the list is not empty, received pages are
 * spliced in before the trailing suggestion items instead of being handled by the base class.
 */
package com.taobao.android.need.search.searchlist

import android.content.Context
import android.os.Bundle
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.bpulist.BpuSearchActivity
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.android.need.postneed.PostNeedActivity
import com.taobao.android.need.search.searchlist.vm.SearchItemData
import com.taobao.need.acds.response.NeedSearchResponse

class SearchListFragment : ListFragment<SearchItemData, NeedSearchResponse>(), SearchListContract.View {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The swipe gesture is turned off; swipeRefreshLayout may be null.
        swipeRefreshLayout?.isEnabled = false
    }

    override fun injectAdapter(): ListAdapter<SearchItemData> {
        return SearchListAdapter(arrayListOf(), { view, i, data ->
            mListPresenter.elementClick(view, i, data)
        })
    }

    override fun selfPageName(): String? {
        return "Page_NeedSearch"
    }

    override fun selfSpm(): String? {
        return "a312c.7906974.0.0"
    }

    override fun showEmptyView() {
        // Passes no data and no response; if suggestions exist, this still goes through the splice
        // path below.
        showPageReceived(null, null)
    }

    override fun showPostNeedActivity(noun: String, dataList: ArrayList<String>?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "postneed.1"))
        PostNeedActivity.start(getActivity() as Context, noun, dataList)
    }

    override fun showNeedDetailActivity(needId: Long, userId: Long, replyId: Long?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "tag.1"))
        // A null replyId uses the start overload without a reply.
        if (replyId == null) {
            NeedDetailActivity.start(getActivity() as Context, needId, userId)
        } else {
            NeedDetailActivity.start(
                getActivity() as Context, needId, userId, replyId
            )
        }
    }

    override fun showBpuSearchActivity(query: String) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "bpu.1"))
        BpuSearchActivity.start(getActivity() as Context, query)
    }

    override fun showPageReceived(receivedData: List<SearchItemData>?, result: NeedSearchResponse?) {
        val presenter = mListPresenter as SearchListPresenter
        // Splice path. For example, with 10 items and 3 suggestions, index 6 (the item just before
        // the suggestions) is removed, leaving 9. Then 5 received items are inserted at index 6,
        // so the suggestions end at indices 11 to 13.
        if (presenter.suggestionCount > 0 && mListAdapter.dataList.size > 0) {
            // 移除建议项之前的一项，并在建议项之前插入新收到的数据
            mListAdapter.dataList.size
                .minus(presenter.suggestionCount + 1)
                .takeIf {
                    // The index is range-checked, so a list shorter than suggestionCount plus one
                    // removes nothing.
                    it in 0..mListAdapter.dataList.size - 1
                }?.also {
                    mListAdapter.dataList
                        .removeAt(
                            mListAdapter.dataList.size
                                .minus(presenter.suggestionCount + 1)
                        )
                }
            mListAdapter.run {
                // Notified positions are computed from itemCount and offset by
                // recyclerView.headerViewsCount.
                notifyItemRangeRemoved(
                    itemCount
                        .minus(presenter.suggestionCount)
                        .plus(recyclerView.headerViewsCount),
                    1
                )
            }

            mListAdapter.dataList.size.minus(presenter.suggestionCount)
                .takeIf {
                    // Inserts only with non-null data and an index inside the list.
                    it in 0..mListAdapter.dataList.size - 1 && receivedData != null
                }?.also {
                    mListAdapter.dataList
                        .addAll(
                            mListAdapter.dataList.size.minus(presenter.suggestionCount), receivedData!!
                        )
                }
            // A null page counts as zero items, so the insert notification covers no rows.
            val receivedCount = receivedData?.size ?: 0
            mListAdapter.run {
                notifyItemRangeInserted(
                    itemCount
                        .minus(receivedCount)
                        .minus(presenter.suggestionCount)
                        .plus(recyclerView.headerViewsCount),
                    receivedCount
                )
                // The suggestions moved, so they are bound again to keep their position tags right.
                notifyItemRangeChanged(itemCount.minus(presenter.suggestionCount).plus(recyclerView.headerViewsCount), presenter.suggestionCount)
            }

            // The refresh state is reset here because this path skips the base showPageReceived.
            mRefreshFeature.onDragRefreshComplete()
            swipeRefreshLayout?.isRefreshing = false
        } else {
            // Without suggestions, or with an empty list, the base class handles the page.
            super.showPageReceived(receivedData, result)
        }
    }

}
