package com.taobao.android.need.basic.listcomponent

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import java.io.Serializable
import kotlin.properties.Delegates

/**
 * acds list的底层请求封装，支持请求分页
 *
 */
abstract class AcdsListBiz<RequestClass : Serializable, ResponseClass :
    Serializable, ItemClass : Serializable> :
    ListBiz<ResponseClass>() {
    /**
     * Holds only the latest page's items; each successful response replaces the list rather than
     * appending to it.
     */
    var items: List<ItemClass>? = null
        private set

    /**
     * Set by cancel() so that late callbacks are dropped; each new page load clears it again.
     */
    private var cancelled: Boolean = false;

    /**
     * Must be assigned before loadNextPage() or loadFirstPage() runs, or the notNull delegate throws
     * IllegalStateException.
     */
    var request: RequestClass by Delegates.notNull()

    private var callback: ACDSRPCBizCallback<ResponseClass>

    init {
        // createCallback() runs during base construction, so overrides must not rely on subclass
        // properties.
        callback = NeedUtils.wrap(createCallback())
    }

    protected abstract fun createCallback(): ACDSRPCBizCallback<ResponseClass>
    protected abstract fun sendRequest(
        request: RequestClass,
        callback: ACDSRPCBizCallback<ResponseClass>?
    )

    /**
     * 存放请求结果数据
     */
    protected abstract fun storeResponse(request: RequestClass, response: ResponseClass)

    protected abstract fun isLastPage(response: ResponseClass): Boolean
    protected abstract fun parseItems(response: ResponseClass): List<ItemClass>?

    /**
     * 重置下一页请求参数
     */
    protected abstract fun resetRequest(request: RequestClass)

    /**
     * Only marks the biz cancelled: a response already on its way reaches neither handleSuccess
     * nor deliverError.
     */
    override fun cancel() {
        cancelled = true;
    }

    /**
     * 加载下一页
     */
    override fun loadNextPage() {
        cancelled = false;
        sendRequest(request, this.callback)
    }

    override fun loadFirstPage() {
        cancelled = false;
        resetRequest(request)
        sendRequest(request, this.callback)
    }

    fun handleSuccess(response: ResponseClass?) {
        if (!cancelled) {
            if (response != null) {
                isPageFailed = false
                items = parseItems(response)
                isLastPage = isLastPage(response)
                storeResponse(request, response)
            } else {
                // A null response marks the page failed; PresenterBizListener then shows the error
                // page.
                isPageFailed = true;
            }
            getListener()?.onSuccess(response)
        }
    }

    fun deliverError(error: ACDSError?) {
        if (!cancelled) {
            getListener()?.onError(error?.errorMsg)
        }
    }

}
