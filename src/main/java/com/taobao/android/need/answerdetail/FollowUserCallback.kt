/*
 * Settles a follow toggle once its request finishes. A reply marked unsuccessful, or an error,
 * flips isFollow back and restores isTwoWay to previousTwoWay; any other outcome takes the two-way
 * flag from the reply.
 */
package com.taobao.android.need.answerdetail

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.need.acds.response.NeedUserResponse

class FollowUserCallback(
    private val data: AnswerDetailItemData?,
    private val previousTwoWay: Boolean
) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(response: NeedUserResponse?) {
        handleFollowResponse(response)
    }

    fun handleFollowResponse(response: NeedUserResponse?) {
        // A null response does not count as a failure, so only an explicit unsuccessful reply
        // reverts the toggle.
        if (response != null && !response.isSuccess) {
            data?.user?.isFollow?.let { it.set(!it.get()) }
            data?.user?.isTwoWay?.set(previousTwoWay)
        } else {
            // Otherwise isTwoWay ends as the response's value, or false when there is
            // no response.
            data?.user?.isTwoWay?.set(response?.isTwoway ?: false)
        }
    }

    /**
     * A transport error reverts the same way as an unsuccessful reply.
     */
    override fun onError(error: ACDSError?) {
        data?.user?.isFollow?.let { it.set(!it.get()) }
        data?.user?.isTwoWay?.set(previousTwoWay)
    }
}
