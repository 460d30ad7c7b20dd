/*
 * Loads a paged list through a GraphQL fetch task. Init picks one of two builder setups by
 * needLogin(), makes the MtopFetchListener and reads the response class from the subclass's
 * generic supertype. loadFirstPage and loadNextPage set the extra params, then fetchData starts
 * the task. Results come back through MtopFetchListener to handleResponse, which updates items,
 * isLastPage and pageParams before it tells the listener. needLogin and getApiName are called from
 * this base init, so they run before the subclass's own fields are set and must not depend on
 * them.
 */
package com.taobao.android.need.basic.listcomponent

import com.taobao.android.need.basic.listcomponent.mtop.CommonData
import com.taobao.android.need.basic.listcomponent.mtop.Response
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener
import com.taobao.android.tqlsdk.service.fetchdata.FetchDataTask
import com.taobao.tao.remotebusiness.RemoteBusiness
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * mtop list数据请求封装
 */
abstract class MtopListBiz<ResponseClass : Response, ItemClass : Serializable> : ListBiz<ResponseClass>() {
    var items: List<ItemClass>? = null
        private set

    private var remoteBusiness: RemoteBusiness? = null

    /**
     * Paging cursor taken by parseNextPageParams from the last successful page and sent by
     * loadNextPage; it stays null until a page succeeds.
     */
    private var pageParams: String? = null

    private var requestBuilder: FetchDataTask.FetchDataBuilder? = null

    private var fetchListener: FetchDataListener? = null

    /**
     * Stays null if the reflection in init fails, because the exception is printed and not
     * rethrown.
     */
    private var responseClass: Class<ResponseClass>? = null

    protected abstract fun needLogin(): Boolean
    protected abstract fun isLastPage(response: ResponseClass): Boolean
    protected abstract fun parseItems(response: ResponseClass): List<ItemClass>?
    protected abstract fun parseNextPageParams(response: ResponseClass): String?
    protected abstract fun getApiName(): String
    /**
     * 获取第一页的参数
     */
    protected abstract fun getFirstPageParams(): String?

    init {
        // The login variant forces refresh, while the other does not; both enable caching and use
        // getApiName as the query id.
        if (needLogin()) {
            requestBuilder = FetchDataTask.FetchDataBuilder()
                .setApiName("mtop.taobao.need.graphql.gate.login")
                .setApiVersion("1.0")
                .setForceRefresh(true)
                .setEnableCache(true)
                .setNamespace("need")
                .setQlId(getApiName())
        } else {
            requestBuilder = FetchDataTask.FetchDataBuilder()
                .setApiName("mtop.taobao.need.graphql.gate")
                .setApiVersion("1.0")
                .setForceRefresh(false)
                .setEnableCache(true)
                .setNamespace("need")
                .setQlId(getApiName())
        }
        fetchListener = MtopFetchListener(this)
        try {
            // Takes the first type argument of the nearest parameterized superclass, so for class
            // X : MtopListBiz<FooResponse, Item> it gets FooResponse; if that argument is not a
            // plain Class, the cast throws and the catch below handles it.
            responseClass = resolveGenericSuperclass(javaClass)?.actualTypeArguments?.let { it[0] } as Class<ResponseClass>?
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Walks up through superclasses that are not generic and returns the first parameterized one,
     * or null once it reaches a class with no superclass.
     */
    private fun resolveGenericSuperclass(cls: Class<*>): ParameterizedType? {
        var clazz: Class<*>? = cls
        while (true) {
            val suptType = clazz!!.genericSuperclass ?: return null
            if (suptType is ParameterizedType) {
                return suptType
            }
            if (suptType is Class<*>) {
                clazz = suptType
            } else {
                return null
            }
        }
    }

    /**
     * Cancels through remoteBusiness, if it is set, and through the task the builder builds, then
     * drops fetchListener.
     */
    override fun cancel() {
        remoteBusiness?.cancelRequest()
        requestBuilder?.build()?.cancel()
        fetchListener = null
    }

    /**
     * 加载下一页
     */
    override fun loadNextPage() {
        // Before any page has succeeded, pageParams is null, so null is set as the extra param.
        requestBuilder?.setExtraParam(pageParams)
        fetchData()
    }

    /**
     * 加载第一页数据
     */
    override fun loadFirstPage() {
        requestBuilder?.setExtraParam(getFirstPageParams())
        fetchData()
    }

    /**
     * 加载数据
     */
    private fun fetchData() {
        // The builder is shared by all loads, so listener, response class and retry are set again
        // on each fetch, and the extra param set just before is kept.
        requestBuilder
            ?.setListener(fetchListener)
            ?.setResponseClz(responseClass)
            ?.setNeedRetry(true)

        requestBuilder?.build()?.start()
    }

    /**
     * HandleSuccess
     *
     * @param response response实体
     */
    internal fun handleResponse(response: ResponseClass?) {
        // A failed page is a null response, a null data, or a CommonData whose success is
        // false.
        if (response == null || response.data == null) {
            isPageFailed = true
        } else {
            val data: CommonData? = response.data as? CommonData
            if (data != null) {
                // A CommonData whose success is false leaves items, isLastPage and pageParams from
                // the previous good page as they were.
                if (data.success) {
                    isPageFailed = false
                    items = parseItems(response)
                    isLastPage = isLastPage(response)
                    pageParams = parseNextPageParams(response)
                } else {
                    isPageFailed = true
                }
            } else {
                // Data that is not CommonData has no success flag and counts as a good page.
                isPageFailed = false
                items = parseItems(response)
                isLastPage = isLastPage(response)
                pageParams = parseNextPageParams(response)
            }
        }
        // Always reported as success, even for failed pages; the listener tells them apart through
        // isPageFailed.
        getListener()?.onSuccess(response)
    }

    /**
     * notify error to presenter
     * @param error error message
     */
    internal fun notifyError(error: String?) {
        getListener()?.onError(error)
    }
}
