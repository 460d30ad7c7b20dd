/*
 * Ends a publish attempt, and both outcomes dismiss the progress dialog. Success reports the
 * result to the view and records it in mIsUploaded. An error only toasts its message, if there is
 * one.
 */
package com.taobao.android.need.offerbpu

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.OperateResponse

class PublishResultCallback(private val presenter : OfferPresenter) : ACDSRPCBizCallback<OperateResponse>() {

    override fun onSuccess(data : OperateResponse?) {
        handleResult(data)
    }

    fun handleResult(data : OperateResponse?) {
        presenter.mView.showProgressPublishDlg(false, "发布中...", null)
        // A null response counts as failure, with a null message and item id.
        presenter.mView.showUploadResult(data?.isSuccess ?: false, data?.resultMessage, data?.itemId)
        presenter.mIsUploaded = data?.isSuccess ?: false
    }

    override fun onError(error : ACDSError?) {
        presenter.mView.showProgressPublishDlg(false, "发布中...", null)
        error?.errorMsg?.run { NeedUtils.toast(this) }
    }
}
