/*
 * Runs a list screen's loads. The constructor hooks a PresenterBizListener into the biz and
 * registers the presenter with the view. loadMore and reload start biz page loads, and that
 * listener sets mStatus back to idle and copies the last-page flag when results come in. mStatus
 * lets only one request run at a time, and mIsReload tells the listener whether to replace or
 * append the shown items.
 */
package com.taobao.android.need.basic.listcomponent

import java.io.Serializable

/**
 * list 列表的presenter基类，biz请求列表数据，view展示列表数据， presenter负责请求、分页、刷新等调度
 */
abstract class AbstractListPresenter<VM : Serializable, Result : Serializable,
        Biz : ListBiz<Result>, View : ListContract.View<VM, Result>>(
    val biz: Biz,
    val view: View
) : ListContract.Presenter<VM> {
    private var lastPageReached = false
    internal var mIsReload: Boolean = false
    /**
     * Only STATUS_IDLE lets loadMore or reload start a request, and PresenterBizListener sets it
     * back to idle on both success and error.
     */
    internal var mStatus: Int = STATUS_IDLE

    init {
        biz.setListener(PresenterBizListener(biz, this, view))
        this.view.setPresenter(this)
    }

    abstract fun extractItems(biz: Biz): List<VM>?

    internal fun setLastPageReached(lastPageReached: Boolean) {
        this.lastPageReached = lastPageReached
    }

    internal fun isLastPageReached(): Boolean = lastPageReached

    /**
     * Skipped while a request is in flight or while lastPageReached, which mirrors biz.isLastPage
     * after each success, is true.
     */
    override fun loadMore() {
        if (!lastPageReached && STATUS_IDLE == mStatus) {
            mIsReload = false
            mStatus = STATUS_LOADING
            biz.loadNextPage()
        }
    }

    override fun reload() {
        if (STATUS_IDLE == mStatus) {
            mIsReload = true
            mStatus = STATUS_LOADING
            biz.loadFirstPage()
        }
    }

    override fun clear() {
        // Pending results are dropped or the running task is stopped.
        biz.cancel()
    }

    companion object {
        internal const val STATUS_IDLE: Int = 0
        internal const val STATUS_LOADING: Int = 1
    }

    /**
     * Unlike reload, this runs whatever mStatus is, and it clears lastPageReached so that paging
     * can go on again.
     */
    override fun start() {
        lastPageReached = false
        mIsReload = true
        view.showPageForceReload()
        biz.loadFirstPage()
    }

}
