/*
 * Handles the result of a cancel call started by OfferListPresenter.cancelOffer: on success the
 * presenter's view removes the captured item, and on any error it shows the operation-failed
 * message.
 */
package com.taobao.android.need.offerlist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.response.OperateResponse

class CancelOfferCallback internal constructor(val presenter: OfferListPresenter,val item:OfferItemData) : ACDSRPCBizCallback<OperateResponse>() {
    override fun onSuccess(data: OperateResponse?) {
        presenter.view.showItemRemoved(item)
    }

    override fun onError(error: ACDSError?) {
        presenter.view.showOperateFail()
    }
}
