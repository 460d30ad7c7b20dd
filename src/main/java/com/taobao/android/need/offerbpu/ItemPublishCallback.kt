/*
 * Adapts the service callback to two lambdas. On success it records the response's topic id on the
 * owning OfferRemoteSource and then passes the response on. On error it passes only the message.
 */
package com.taobao.android.need.offerbpu

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.item.response.ItemPublishResponse

class ItemPublishCallback(private val owner : OfferRemoteSource,
                          private val onSuccessCallback : (ItemPublishResponse?) -> Unit,
                          private val onErrorCallback : (String?) -> Unit)
    : ACDSRPCBizCallback<ItemPublishResponse>() {

    override fun onSuccess(data : ItemPublishResponse?) {
        handleResponse(data)
    }

    fun handleResponse(data : ItemPublishResponse?) {
        // A null response sets the topic to null.
        owner.mTopic = data?.topicId
        onSuccessCallback.invoke(data)
    }

    override fun onError(error : ACDSError?) {
        onErrorCallback.invoke(error?.errorMsg)
    }
}
