/*
 * Base for a paged loader: subclasses implement loading the first and next pages and cancelling,
 * and deliver each response to the attached listener. The two flags record whether the last page
 * was reached or a page failed.
 */
package com.taobao.android.need.basic.listcomponent

import java.io.Serializable

abstract class ListBiz<ResponseClass : Serializable> {

    interface BizListener<ResponseClass> {
        fun onSuccess(result: ResponseClass?)
        fun onError(error: String?)
    }

    /**
     * This class never changes these flags itself; its subclasses set them from each response.
     */
    private var lastPage: Boolean = false
    private var pageFailed: Boolean = false

    /**
     * Declared with in-variance so a listener for a supertype of ResponseClass can be attached;
     * getListener hands it back through an unchecked cast.
     */
    private var listener: BizListener<in ResponseClass>? = null

    var isLastPage: Boolean
        get() = lastPage
        set(value) {
            lastPage = value
        }

    var isPageFailed: Boolean
        get() = pageFailed
        set(value) {
            pageFailed = value
        }

    abstract fun cancel()

    fun setListener(listener: BizListener<in ResponseClass>?) {
        this.listener = listener
    }

    fun getListener(): BizListener<ResponseClass>? {
        return listener as BizListener<ResponseClass>?
    }

    abstract fun loadNextPage()

    abstract fun loadFirstPage()
}
