/*
 * Passes the outcome of a delete request to the presenter's view. A successful response shows
 * success, an unsuccessful one shows the server's result message, and a transport error shows the
 * network-error string.
 */
package com.taobao.android.need.answerdetail

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.OperateResponse

class DeleteCallback(private val page: AnswerDetailPresenter) : ACDSRPCBizCallback<OperateResponse>() {

    override fun onSuccess(result: OperateResponse) {
        if (result.isSuccess) {
            page.view.showDeleteSuccess()
        } else {
            page.view.showDeleteFail(result.resultMessage)
        }
    }

    override fun onError(error: ACDSError) {
        page.view.showDeleteFail(NeedUtils.getString(R.string.need_network_error))
    }
}
