/*
 * Reverts the follow state shown by the fragment when a follow request fails, by calling
 * toggleFollowState once.
 */
package com.taobao.android.need.detail.tag.ui

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.OperateResponse

/**
 * 关注请求的回调，失败时回滚关注状态
 *
 */
class FollowCallback(private val fragment: TagAnswerListFragment) : ACDSRPCBizCallback<OperateResponse>() {
    override fun onSuccess(result: OperateResponse) {
        handleFollowResult(result)
    }

    fun handleFollowResult(result: OperateResponse) {
        // A DUPLICATE_OPERATE error code leaves the state as is, the same as a success.
        if (!result.isSuccess && result.errorCode != "DUPLICATE_OPERATE") {
            this.fragment.toggleFollowState()
        }
    }

    /**
     * Any transport error reverts the state too.
     */
    override fun onError(error: ACDSError) {
        this@FollowCallback.fragment.toggleFollowState()
    }
}
