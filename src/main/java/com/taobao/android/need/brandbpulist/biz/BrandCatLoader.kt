/*
 * Fetches brand category data through the GraphQL gateway and reports it to a BrandCatBizListener.
 * The constructor builds the request with a fixed API name, version and namespace plus the given
 * query id. execute attaches BrandCatFetchListener and starts the task, and that listener calls
 * back fetchSuccess or fetchError. cancel stops the task and drops the listener, so an execute
 * after cancel would pass a null listener.
 */
package com.taobao.android.need.brandbpulist.biz

import com.taobao.android.need.basic.utils.toJSONString
import com.taobao.android.need.brandbpulist.BrandCatContract
import com.taobao.android.need.brandbpulist.vm.BrandCatResponse
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener
import com.taobao.android.tqlsdk.service.fetchdata.FetchDataTask
import com.taobao.tao.remotebusiness.RemoteBusiness

class BrandCatLoader(
    private val qlFileName: String,
    brandId: Long?,
    private val bizListener: BrandCatContract.BrandCatBizListener
) {

    private companion object {
        const val KEY_BRAND_ID = "brandId"
    }

    private var request: FetchDataTask.FetchDataBuilder?
    private var fetchListener: FetchDataListener?
    private var remoteBusiness: RemoteBusiness? = null
    private val params = HashMap<String, Any?>()

    init {
        request = FetchDataTask.FetchDataBuilder()
        request = FetchDataTask.FetchDataBuilder().setApiName("mtop.taobao.need.graphql.gate.login").setApiVersion("1.0")
            .setForceRefresh(true).setEnableCache(true).setNamespace("need").setQlId(qlFileName)
        // Without a brand id no extra parameter is set on the request.
        brandId?.let {
            request?.let { it1 ->
                params[KEY_BRAND_ID] = it
                it1.setExtraParam(params.toJSONString())
            }
        }
        fetchListener = BrandCatFetchListener(this)
    }

    fun cancel() {
        remoteBusiness?.cancelRequest()
        request?.task?.cancel()
        fetchListener = null
    }

    fun execute() {
        // Listener, response class and retry are set here rather than in init, so a cancelled
        // loader's null listener is what gets attached.
        request?.setListener(fetchListener)?.setResponseClz(BrandCatResponse::class.java)?.setNeedRetry(true)
        request?.task?.start()
    }

    internal fun fetchSuccess(response: BrandCatResponse?) {
        bizListener.onSuccess(response)
    }

    internal fun fetchError(message: String?) {
        bizListener.onError(message)
    }


}
