package com.taobao.android.need.basic.listcomponent

import java.io.Serializable

abstract class ListBiz<ResponseClass : Serializable> {

    interface BizListener<ResponseClass> {
        fun onSuccess(result: ResponseClass?)
        fun onError(error: String?)
    }

    /**
     * This class never changes these flags itself. Callers must set and clear them around
     * request().
     */
    private var loading: Boolean = false
    private var refreshing: Boolean = false

    private var listener: BizListener<in ResponseClass>? = null

    var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    var isRefreshing: Boolean
        get() = refreshing
        set(value) {
            refreshing = value
        }

    abstract fun request()

    fun setListener(listener: BizListener<in ResponseClass>?) {
        this.listener = listener
    }

    /**
     * The listener is stored as consuming ResponseClass, so this cast to the invariant type is
     * unchecked.
     */
    fun getListener(): BizListener<ResponseClass>? {
        return listener as BizListener<ResponseClass>?
    }

    abstract fun cancelRequest()

    abstract fun release()
}
