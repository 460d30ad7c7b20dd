/*
 * Handles the bonus detail response. A successful result replaces the view's default bonus with
 * one built from the response and the presenter's type. A failed result or an error only toasts
 * its message, and shows nothing when that message is null, leaving the default data on screen.
 */
package com.taobao.android.need.bonus

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.bonus.vm.BonusData
import com.taobao.need.acds.answer.response.BpuDetailResponse

internal class DetailCallback(val presenter: BonusPresenter) : ACDSRPCBizCallback<BpuDetailResponse>() {

  override fun onSuccess(result: BpuDetailResponse) {
    if (result.isSuccess()) {
      presenter.view.showBonusData(BonusData.create(result, presenter.type))
    } else {
      val msg = result.getResultMessage()
      if (msg != null) {
        NeedUtils.toast(msg)
      }
    }
  }

  override fun onError(error: ACDSError) {
    val errorMsg = error.errorMsg;
    if (errorMsg != null) {
      NeedUtils.toast(errorMsg)
    }
  }

}
