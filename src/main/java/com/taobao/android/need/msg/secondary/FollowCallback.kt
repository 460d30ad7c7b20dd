/*
 * Settles one follow or unfollow request that the presenter has already applied to the item before
 * the reply. hasFollow holds the state from before that flip, so writing it back undoes the
 * toggle.
 */
package com.taobao.android.need.msg.secondary

import android.text.TextUtils
import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.msg.secondary.vm.ItemSecondary
import com.taobao.need.acds.response.NeedUserResponse

class FollowCallback(private val presenter: MsgSecondaryPresenter,
                     private val vm: ItemSecondary,
                     private val hasFollow: Boolean,
                     private val view: View)
    : ACDSRPCBizCallback<NeedUserResponse>() {

    override fun onSuccess(result: NeedUserResponse) {
        handleFollowResult(result)
    }

    private fun handleFollowResult(data: NeedUserResponse) {
        // A failed response rolls the flip back unless its error code is "3"; a successful one
        // keeps the flipped state.
        if (!data.isSuccess && !TextUtils.equals(data.errorCode, "3")) {
            vm.follow?.hasFollow?.set(hasFollow)
        }

        // The tapped view is re-enabled on every path, undoing showClickable(view, false) from
        // toggleFollow.
        presenter.view.showClickable(view, true)
    }

    override fun onError(error: ACDSError) {
        vm.follow?.hasFollow?.set(hasFollow)

        presenter.view.showClickable(view, true)
    }
}
