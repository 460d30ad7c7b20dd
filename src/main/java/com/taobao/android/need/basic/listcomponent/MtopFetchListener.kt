/*
 * Passes FetchDataListener callbacks to the owning MtopListBiz. A success casts the BaseOutDo to
 * ResponseClass and hands it to handleResponse. An error passes only the request's apiVersion, or
 * null when there is no request, to notifyError as the error text.
 */
package com.taobao.android.need.basic.listcomponent

import com.taobao.android.need.basic.listcomponent.mtop.Response
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener
import com.taobao.android.tqlsdk.core.network.GraphQlRequest
import java.io.Serializable
import mtopsdk.mtop.domain.BaseOutDo

/**
 * mtop 数据请求回调
 */

internal class MtopFetchListener<ResponseClass : Response, ItemClass : Serializable>(private val owner: MtopListBiz<ResponseClass, ItemClass>) : FetchDataListener {

    override fun onSuccess(request: GraphQlRequest?, response: BaseOutDo?) {
        owner.handleResponse(response as ResponseClass?)
    }

    override fun onError(request: GraphQlRequest?) {
        owner.notifyError(request?.apiVersion)
    }
}
