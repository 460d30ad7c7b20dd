/*
 * Handles a failed start call. It toasts the message if present, then shows the error view and
 * dismisses the progress dialog.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.utils.NeedUtils

internal class StartErrorHandler(private val presenter: OfferPresenter) : (String?) -> Unit {
    override fun invoke(errorMsg :String?)  {
        errorMsg?.run { NeedUtils.toast(this) }
        presenter.mView.apply {
            showErrorView(true)
            showProgressDlg(false)
        }
    }
}
