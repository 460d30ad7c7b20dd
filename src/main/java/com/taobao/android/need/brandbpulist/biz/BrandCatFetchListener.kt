/*
 * Relays a GraphQL fetch result back to its BrandCatLoader. A success response is cast to
 * BrandCatResponse, and an error passes on only the request's API version as the message.
 */
package com.taobao.android.need.brandbpulist.biz

import com.taobao.android.need.brandbpulist.vm.BrandCatResponse
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener
import com.taobao.android.tqlsdk.core.network.GraphQlRequest
import mtopsdk.mtop.domain.BaseOutDo

class BrandCatFetchListener(private val loader: BrandCatLoader) :
    FetchDataListener {
    override fun onSuccess(request: GraphQlRequest?, response: BaseOutDo?) {
        loader.fetchSuccess(response as BrandCatResponse?)
    }

    override fun onError(request: GraphQlRequest?) {
        loader.fetchError(request?.apiVersion)
    }
}
