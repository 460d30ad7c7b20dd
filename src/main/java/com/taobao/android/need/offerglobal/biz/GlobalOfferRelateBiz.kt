/*
 * Sends one relate request built from item, answer, user and picture ids: requestRelate copies
 * them into a new GlobalOfferRelateRequest and passes it to the inherited sendRequest.
 */
package com.taobao.android.need.offerglobal.biz

import com.taobao.android.need.basic.network.RemoteRequest
import com.taobao.tao.remotebusiness.IRemoteBaseListener

class GlobalOfferRelateBiz(listener: IRemoteBaseListener) : RemoteRequest(listener) {


    private var requestType: Int = 0

    fun requestRelate(itemId: Long?, answerId: Long?, userId: Long?, picId: Long?) {
        val request = GlobalOfferRelateRequest()
        request.itemId=itemId
        request.answerId=answerId
        request.userId=userId
        request.picId=picId
        sendRequest(requestType, request, null, 0)
    }
}
