/*
 * Hosts a data-bound list screen whose presenter supplies data through the View callbacks:
 * showPageReload replaces the rows, showPageReceived appends a page, and showPageError and
 * showPageEnd close the refresh states. onCreateView builds the view, and data is first requested
 * once the activity exists, the fragment is visible and the adapter is empty. The presenter is
 * cleared in onDestroy. Pulling down in the swipe layout and dragging past the end of the list
 * both go to refresh listeners. When the adapter has no rows, an error or empty footer is shown
 * instead. setPresenter must be called before the first load, since mListPresenter throws if it is
 * read while unset.
 */
package com.taobao.android.need.basic.listcomponent

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseFragment
import com.taobao.android.need.basic.utils.inflate
import com.taobao.login4android.Login
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature
import com.taobao.uikit.feature.features.DragToRefreshFeature
import com.taobao.uikit.feature.view.TRecyclerView

import java.io.Serializable

import kotlin.properties.Delegates

@Suppress("UNCHECKED_CAST")
abstract class ListFragment<VM : Serializable, Result: Serializable> : BaseFragment(), ListContract.View<VM, Result> {

    /**
     * This is built lazily on its first use in onCreateView, so context is available; only the
     * negative (end-of-list) drag is enabled, and it is set to auto.
     */
    val mRefreshFeature by lazy {
        DragToRefreshFeature(context, 1).apply {
            this.enablePositiveDrag(false)
            this.enableNegativeDrag(true)
            this.setNegativeDragAuto(true)
            this.setOnDragToRefreshListener(RefreshDragListener(this, this@ListFragment))
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    var recyclerView: TRecyclerView by Delegates.notNull()
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * Created once per fragment instance, so the same adapter and its dataList are reused if the
     * view is recreated.
     */
    val mListAdapter: ListAdapter<VM> by lazy { injectAdapter() }
    var mListPresenter: ListContract.Presenter<VM> by Delegates.notNull()
        protected set

    private val mItemDecoration by lazy { injectItemDecoration() }

    /**
     * Set only in onActivityCreated, so setUserVisibleHint calls that arrive earlier do not start
     * loading.
     */
    private var mInited: Boolean = false

    override fun setPresenter(presenter: ListContract.Presenter<VM>) {
        mListPresenter = presenter
    }

    override fun getPresenter(): ListContract.Presenter<VM> {
        return mListPresenter
    }

    /*List Constructor*/
    open fun injectLayoutRes(): Int = R.layout.fragment_base_list

    open fun injectErrorLayoutRes(): Int = R.layout.stub_list_error

    protected open fun injectItemDecoration(): RecyclerView.ItemDecoration? = null

    protected abstract fun injectAdapter(): ListAdapter<VM>


    open fun injectLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(injectLayoutRes(), container, false)

        // The layout must contain a TRecyclerView with this id, or the cast fails.
        recyclerView = (rootView.findViewById<View>(R.id.recyclerview) as TRecyclerView).apply {
            setHasFixedSize(true)
            itemAnimator = null

            layoutManager = injectLayoutManager(context)

            mItemDecoration?.let { addItemDecoration(it) }

            // This subclass hook runs after the layout manager and decoration are set, but before
            // the features and adapter are attached.
            fixRecyclerView(this)

            addFeature(mRefreshFeature)
            addFeature(SmoothRecyclerScrollFeature())

            adapter = mListAdapter
        }

        // The refresh layout is optional; when it is absent, every later use of swipeRefreshLayout
        // is skipped.
        swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)?.apply {
            setOnRefreshListener(RefreshListener(this@ListFragment))
        }

        return rootView
    }

    /*子类可在此调整列表*/
    open fun fixRecyclerView(recyclerView: TRecyclerView) {
    }

    /*数据刷新*/

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mInited = true
        lazyLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoadData()
    }

    /*首次显示时加载数据*/
    private fun lazyLoadData() {
        // The empty-adapter check keeps a page that already has rows from being started again when
        // it becomes visible.
        if (mInited && userVisibleHint && mListAdapter.itemCount == 0) {
            mListPresenter.start()
        }
    }

    /*销毁*/

    override fun onDestroyView() {
        swipeRefreshLayout?.setOnRefreshListener(null)

        recyclerView.setOnItemClickListener(null)

        recyclerView.removeAllViews()

        recyclerView.clearFeatures()

        // The adapter is held by a lazy property and outlives the view, so it is detached here and
        // attached again to the next view.
        recyclerView.adapter = null
        mItemDecoration?.also {
            recyclerView.removeItemDecoration(it)
        }

        mErrorView?.findViewById<View>(R.id.error_button)?.setOnClickListener(null)
        mErrorView = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        mListPresenter.clear()
        super.onDestroy()
    }

    /*Override callback*/
    override fun showPageForceReload() {
        // The count is taken before clearing, so the removal notice covers every old row, offset
        // by the header count.
        val originSize = mListAdapter.itemCount
        mListAdapter.dataList.clear()
        mListAdapter.notifyItemRangeRemoved(recyclerView.headerViewsCount, originSize)
        // Reopens end-of-list loading that showPageEnd may have closed.
        mRefreshFeature.setNegativeRefreshFinish(false)
        swipeRefreshLayout?.isRefreshing = true
    }

    override fun showPageReload(receivedData: List<VM>?, result: Result?) {
        val size = mListAdapter.itemCount
        mListAdapter.dataList.clear()
        if (receivedData != null) mListAdapter.dataList.addAll(receivedData)
        // The shared range is reported as changed, any growth as inserted and any shrink as removed. For
        // example, with 5 old rows and 8 new ones and no headers, positions 0..4 change and 3 rows
        // are inserted at 5.
        mListAdapter.notifyItemRangeChanged(recyclerView.headerViewsCount, Math.min(size, mListAdapter.itemCount))
        if (mListAdapter.itemCount > size)
            mListAdapter.notifyItemRangeInserted(recyclerView.headerViewsCount + size, mListAdapter.itemCount - size)
        else if (mListAdapter.itemCount < size)
            mListAdapter.notifyItemRangeRemoved(recyclerView.headerViewsCount + mListAdapter.itemCount, size - mListAdapter.itemCount)

        // After a full replacement the list is shown from the top.
        recyclerView.scrollToPosition(0)
        if (mListAdapter.itemCount == 0) {
            showErrorView(EMPTY)
        } else {
            hideErrorView()
            AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds")
        }
        swipeRefreshLayout?.isRefreshing = false

        tooLittleLoadMore()
    }

    override fun showPageReceived(receivedData: List<VM>?, result: Result?) {
        // A null page counts as 0 rows, so the insert notice below becomes empty.
        val receivedCount = receivedData?.size?:0
        if (receivedData != null) mListAdapter.dataList.addAll(receivedData)
        // The insert starts where the old rows ended: with 2 headers, 10 old rows and 5 new ones,
        // 15 - 5 + 2 = 12, so positions 12..16 are inserted.
        mListAdapter.notifyItemRangeInserted(mListAdapter.itemCount - receivedCount + recyclerView.headerViewsCount, receivedCount)

        if (mListAdapter.itemCount == 0) {
            showErrorView(EMPTY)
        } else {
            hideErrorView()
            AppMonitor.Alarm.commitSuccess(selfPageName(), "feeds")
        }

        mRefreshFeature.onDragRefreshComplete()
        swipeRefreshLayout?.isRefreshing = false

        tooLittleLoadMore()
    }

    private fun tooLittleLoadMore() {
        // Uses the recycler view's count rather than the adapter's; below 10, another page is
        // requested right away after each reload or received page.
        if (recyclerView.itemCount < 10) {
            mListPresenter.loadMore()
        }
    }

    override fun showPageError(error: String?) {
        mRefreshFeature.onDragRefreshComplete()
        swipeRefreshLayout?.isRefreshing = false

        // With no rows, the error footer takes the place of the list; with rows, the footer stays
        // hidden and the failure is only reported.
        if (mListAdapter.itemCount == 0) {
            showErrorView(ERROR)
        } else {
            hideErrorView()
            AppMonitor.Alarm.commitFail(selfPageName(), "feeds", ERROR.toString(), "error --- nick:" + Login.getNick())
        }
    }

    override fun showPageEnd() {
        mRefreshFeature.onDragRefreshComplete()
        // Marks the end of data for the end-of-list drag until showPageForceReload resets it.
        mRefreshFeature.setNegativeRefreshFinish(true)
    }

    /**
     * Reason codes for showErrorView; the code is also sent as text in the failure report.
     */
    val ERROR = 0
    val EMPTY = 1
    private var mErrorView: View? = null
    private var mErrorBtn: View? = null
    private var mErrorTitle: TextView? = null
    private fun showErrorView(reason: Int) {
        // The footer is inflated once and then reused; its button gets a StartClickListener bound
        // to this fragment.
        if (mErrorView == null) {
            mErrorView = this.inflate(injectErrorLayoutRes(), recyclerView, false)
            mErrorBtn = mErrorView?.findViewById(R.id.error_button)
            mErrorBtn?.setOnClickListener(StartClickListener(this@ListFragment))
            mErrorBtn?.visibility = View.VISIBLE
            mErrorTitle = mErrorView?.findViewById(R.id.error_title)
        }

        mErrorView?.apply {
            // EMPTY hides the button and shows the subclass hint; any other code shows the button
            // and the network error text.
            if(EMPTY == reason) {
                mErrorBtn?.visibility = View.GONE
                mErrorTitle?.setText(emptyHintResId())
            } else {
                mErrorBtn?.visibility = View.VISIBLE
                mErrorTitle?.setText(R.string.need_network_error)
            }
        }

        // Removing before adding means repeated calls leave a single copy of the footer, placed at
        // footer index 0.
        recyclerView.removeFooterView(mErrorView)
        recyclerView.addFooterView(0, mErrorView)
        AppMonitor.Alarm.commitFail(selfPageName(), "feeds", reason.toString(), "error --- nick:" + Login.getNick())
    }

    private fun hideErrorView() {
        recyclerView.removeFooterView(mErrorView)
    }

    /**
     * Subclasses override this to change the empty-list text.
     */
    open fun emptyHintResId(): Int {
        return R.string.need_network_empty
    }
}
