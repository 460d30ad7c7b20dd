/*
 * When loading fails, hides the waiting indicator and shows the error view.
 */
package com.taobao.android.need.buyerbpu

class StartFailCallback(val presenter: BuyerBpuPresenter) : () -> Unit {
    override fun invoke() {
        presenter.mView.hideWaiting()
        presenter.mView.showError()
    }
}
