/*
 * Handles the reply to an open-push request: success shows a hint toast and resets the banner's
 * openStatus, and an error toasts its message when there is one.
 */
package com.taobao.android.need.msg.main

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.msg.main.vm.ItemMsgBanner
import com.taobao.need.acds.response.NeedMessageResponse

class OpenPushCallback(private val banner: ItemMsgBanner?) : ACDSRPCBizCallback<NeedMessageResponse>() {

    override fun onSuccess(result: NeedMessageResponse?) {
        // A null result fails here.
        handleResult(result!!)
    }

    override fun onError(error: ACDSError) {
        error.errorMsg?.let { NeedUtils.toast(it) }
    }

    fun handleResult(result: NeedMessageResponse) {
        if (result.isSuccess) {
            NeedUtils.toast(NeedUtils.getString(R.string.hint_open_push))
            // 0 matches what ItemMsgBanner.create sets when push is allowed; a null banner just
            // skips this step.
            banner?.openStatus?.set(0)
        }
    }
}
