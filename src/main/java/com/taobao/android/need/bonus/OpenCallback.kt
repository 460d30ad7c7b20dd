/*
 * Handles the voucher response. Every path, whether success, failure or error, ends in
 * showOpenBonus, which also dismisses the progress dialog opened by openBonus. Success shows a
 * fixed string as a toast, while failures toast the server or error message only when it is
 * non-null.
 */
package com.taobao.android.need.bonus

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.response.ActivityResponse

internal class OpenCallback(val presenter: BonusPresenter) : ACDSRPCBizCallback<ActivityResponse>() {

  override fun onSuccess(result: ActivityResponse) {
    if (result.isSuccess()) {
      NeedUtils.toast(NeedUtils.getString(R.string.bonus_open_success))
      presenter.view.showOpenBonus(true)
    } else {
      val msg = result.getResultMessage()
      if (msg != null) {
        NeedUtils.toast(msg)
      }
      presenter.view.showOpenBonus(false)
    }
  }

  override fun onError(error: ACDSError) {
    val errorMsg = error.errorMsg;
    if (errorMsg != null) {
      NeedUtils.toast(errorMsg)
    }
    presenter.view.showOpenBonus(false)

  }

}
