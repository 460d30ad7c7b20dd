/*
 * Publishes comment text through the answer publish service and loads candidate texts for the
 * question held in pId. The RPC callback is wrapped by NeedUtils before the service is called.
 */
package com.taobao.android.need.easycomment

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.request.AnswerCommentListRequest
import com.taobao.need.acds.answer.response.AnswerCommentResponse
import com.taobao.need.acds.answer.service.IAnswerPublishService

class EasyCommentModel() {
    /**
     * One request object is reused for every publish. publishComment overwrites only its comment
     * text.
     */
    val request = AnswerCommentListRequest()
    /**
     * 0 selects only the general candidates under key 0.
     */
    var pId: Long = 0

    fun publishComment(content: String, callback: ACDSRPCBizCallback<AnswerCommentResponse>) {
        val service = NeedUtils.buildService(IAnswerPublishService::class.java)
        request.commentText = content
        service.publishCommentAcds(request, NeedUtils.wrap(callback))
    }

    fun fetchCandidates(callback: (List<String>) -> Unit) {
        EasyCommentCandidate.loadCandidates(pId, callback)
    }
}
