/*
 * Handles the reply to the publish-permission RPC started by checkNeedPublish. A permitted user
 * has the stored action run with the stored context. A refused user gets a dialog or a toast, and
 * an RPC error shows a fixed failure toast.
 */
package com.taobao.android.need.basic.utils

import android.content.Context

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.need.acds.response.NeedUserResponse

class PublishCheckCallback internal constructor(private val action: (context: Context) -> Unit, internal val context: Context) : ACDSRPCBizCallback<NeedUserResponse>() {

    override fun onSuccess(response: NeedUserResponse?) {
        handleResponse(response)
    }

    /**
     * A refusal with a non-blank leftButtonClickUrl opens a dialog whose button routes to that
     * url. A blank url only toasts the message, and a null url shows nothing. A null or failed
     * response toasts its message when one is present.
     */
    fun handleResponse(response: NeedUserResponse?) {
        if (response != null && response.isSuccess) {
            if ((response.isCanPublish)) {
                action(context)
            } else if (response != null) {
                val url = response?.leftButtonClickUrl
                if (url != null) {
                    if (url.isNotBlank()) {
                        NeedYesOrNoDialog(context,
                                response.resultMessage,
                                response.leftButtonText,
                                R.string.close.getString(),
                                ResponseUriClickListener(url, this, response)).show()
                    } else {
                        response.resultMessage?.toast()
                    }
                }
            }
        } else {
            response?.resultMessage?.toast()
        }
    }

    override fun onError(error: ACDSError?) {
        R.string.post_need_check_fail.getString().toast()
    }
}
