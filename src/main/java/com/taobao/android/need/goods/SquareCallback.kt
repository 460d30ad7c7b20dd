package com.taobao.android.need.goods

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.SquareHomeResponse

class SquareCallback(private val owner: GoodsListBiz) : ACDSRPCBizCallback<SquareHomeResponse>() {
    override fun onSuccess(result: SquareHomeResponse?) {
        handleResponse(result)
    }

    fun handleResponse(result: SquareHomeResponse?) {
        // This must be set before handleSuccess, since isLastPage reads it. A null result, or
        // one without recommendations, ends paging.
        owner.emptyChecked = result == null || result.recommendItems.isNullOrEmpty()
        owner.handleSuccess(result)
    }


    override fun onError(e: ACDSError?) {
        owner.deliverError(e)
    }
}
