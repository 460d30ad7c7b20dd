/*
 * Declares the two sides of a paged list screen: the presenter takes reload, load-more, clear and
 * item-click requests, and the view is told about received pages, the end and errors.
 */
package com.taobao.android.need.basic.listcomponent

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import java.io.Serializable

interface ListContract {
    /**
     * The view's presenter shares its VM type, so clicked items carry the same model the view
     * displays.
     */
    interface View<VM : Serializable, Result : Serializable> : BaseView<Presenter<VM>> {
        fun showPageReload(receivedData: List<VM>?, result: Result?)
        fun showPageReceived(receivedData: List<VM>?, result: Result?)
        fun showPageEnd()
        fun showPageError(error: String?)
        fun showPageForceReload()
    }

    interface Presenter<VM : Serializable> : BasePresenter {
        fun reload()
        fun loadMore()
        fun clear()
        fun elementClick(view: android.view.View, pos: Int, data: VM?)
    }
}
