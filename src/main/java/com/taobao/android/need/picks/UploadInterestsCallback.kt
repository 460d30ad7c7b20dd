/*
 * Reports a finished upload to the view through the presenter, which shows a toast; any onSuccess
 * reply counts as success, and errors are ignored.
 */
package com.taobao.android.need.picks

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedUserResponse

class UploadInterestsCallback(private val presenter: PicksPresenter) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(result: NeedUserResponse) {
        handleResult(result)
    }

    internal fun handleResult(result: NeedUserResponse) {
        presenter.view.showSuccess()
    }

    override fun onError(error: ACDSError) {
        // do nothing
    }
}
