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
    private var loadingMore = false
    internal var mIsReload: Boolean = false
    internal var mStatus: Int = STATUS_IDLE

    init {
        biz.setListener(PresenterBizListener(biz, this, view))
        this.view.setPresenter(this)
    }

    abstract fun extractItems(biz: Biz): List<VM>?

    internal fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    internal fun isLoadingMore(): Boolean = loadingMore

    /**
     * Skipped while a request is in flight or while loadingMore, which mirrors biz.isLoading after
     * each success, is true.
     */
    override fun loadMore() {
        if (!loadingMore && STATUS_IDLE == mStatus) {
            mIsReload = false
            mStatus = STATUS_LOADING
            // On both biz types cancelRequest() loads the next page.
            biz.cancelRequest()
        }
    }

    override fun reload() {
        if (STATUS_IDLE == mStatus) {
            mIsReload = true
            mStatus = STATUS_LOADING
            // On both biz types release() loads the first page.
            biz.release()
        }
    }

    override fun clear() {
        // request() on the biz cancels: pending results are dropped or the running task is
        // stopped.
        biz.request()
    }

    companion object {
        internal const val STATUS_IDLE: Int = 0
        internal const val STATUS_LOADING: Int = 1
    }

    /**
     * Unlike reload(), this ignores mStatus and leaves it unchanged.
     */
    override fun start() {
        loadingMore = false
        mIsReload = true
        view.showPageForceReload()
        biz.release()
    }

}
