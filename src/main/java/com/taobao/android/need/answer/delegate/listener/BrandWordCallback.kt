/*
 * Takes the recommended-word RPC response, stores its brand list on the delegate and refills the
 * brand suggestion adapter with the brand names.
 */
package com.taobao.android.need.answer.delegate.listener

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.RecommendWordResponse

class BrandWordCallback(val delegate: AnswerTagDelegate): ACDSRPCBizCallback<RecommendWordResponse>() {
    override fun onSuccess(response: RecommendWordResponse?) {
        fillBrands(response)
    }

    override fun onError(error: ACDSError?) {

    }

    fun fillBrands(response: RecommendWordResponse?) {
        delegate.brandKeywords = response?.brands
        delegate.brandAdapter.clear()
        // When the response or its brand list is null, the adapter is left cleared but is still
        // notified, so older suggestions disappear.
        if (delegate.brandKeywords?.map { it.name } != null) {
            delegate.brandAdapter.addAll(delegate.brandKeywords?.map { it.name })
        }
        delegate.brandAdapter.notifyDataSetChanged()
    }
}
