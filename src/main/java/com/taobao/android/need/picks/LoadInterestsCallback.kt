/*
 * Receives the reply to the initial interests request, has the presenter turn it into a fresh list
 * and followed count, then hands both to the view; errors are ignored.
 */
package com.taobao.android.need.picks

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.picks.vm.PicksData
import com.taobao.need.acds.response.NeedUserResponse

class LoadInterestsCallback(private val presenter: PicksPresenter) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(response: NeedUserResponse?) {
        handleResponse(response)
    }

    internal fun handleResponse(response: NeedUserResponse?) {
        response?.apply {
            // A null or unsuccessful response leaves the screen and pickedCount unchanged.
            if (isSuccess) {
                val listData = arrayListOf<PicksData>()
                presenter.pickedCount = presenter.buildPicksList(listData, this)
                presenter.view.showSelf(listData, presenter.pickedCount)
            }
        }
    }

    override fun onError(error: ACDSError?) {
        // do nothing
    }
}
