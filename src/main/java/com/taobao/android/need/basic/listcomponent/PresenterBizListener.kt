/*
 * Takes biz results and passes them on to the view. Each callback first sets the presenter back to
 * idle so the next load can start. A success then copies biz.isLastPage into the presenter and
 * chooses between the error, reload and append displays. Whether the page failed is read from
 * biz.isPageFailed, not from the result argument.
 */
package com.taobao.android.need.basic.listcomponent

import java.io.Serializable

/**
 * Biz请求回调
 */
internal class PresenterBizListener<VM : Serializable, Result : Serializable,
        Biz : ListBiz<Result>, View : ListContract.View<VM, Result>>(
    private val biz: Biz,
    private val presenter: AbstractListPresenter<VM, Result, Biz, View>,
    private val view: View
) : ListBiz.BizListener<Result> {

    override fun onSuccess(result: Result?) {
        handleSuccess(result)
    }

    fun handleSuccess(response: Result?) {
        presenter.mStatus = AbstractListPresenter.STATUS_IDLE
        presenter.setLastPageReached(biz.isLastPage)
        // A page the biz flagged as failed shows the error page with no message.
        if (biz.isPageFailed) {
            view.showPageError(null)
        } else {
            // reload and start set mIsReload, and loadMore clears it.
            if (presenter.mIsReload) {
                view.showPageReload(presenter.extractItems(biz), response)
            } else {
                view.showPageReceived(presenter.extractItems(biz), response)
            }
            if (presenter.isLastPageReached()) {
                view.showPageEnd()
            }
        }
    }

    override fun onError(errorMessage: String?) {
        presenter.mStatus = AbstractListPresenter.STATUS_IDLE
        view.showPageError(errorMessage)
    }
}
