/*
 * Settles the follow state that uploadFollowRelation set before sending its request. A transport
 * error, or a response that is neither successful nor carries error code "3", flips isFollowed
 * back. In every case the button is made clickable again.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import android.text.TextUtils
import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.FansFollowingItemData
import com.taobao.need.acds.response.NeedUserResponse

class FollowRelationCallback(val data: FansFollowingItemData?, val view: View) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onError(error: ACDSError) {
        data?.fansFollow?.isFollowed?.set(!(data?.fansFollow?.isFollowed?.get() ?: false))
        view.isClickable = true
    }

    override fun onSuccess(response: NeedUserResponse) {
        handleResult(response)
    }

    fun handleResult(result: NeedUserResponse) {
        if (result.isSuccess ||
            TextUtils.equals(result.errorCode, "3")
        ) {
        } else {
            data?.fansFollow?.isFollowed?.set(!(data?.fansFollow?.isFollowed?.get() ?: false))
        }
        view?.isClickable = true
        // This is applied even when the response failed. After onError, the false value set before
        // the request stays.
        data?.fansFollow?.isTwoWay?.set(result.isTwoway)
    }
}
