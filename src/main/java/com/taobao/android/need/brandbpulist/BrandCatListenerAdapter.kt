/*
 * Forwards loader callbacks to the view.
 */
package com.taobao.android.need.brandbpulist

import com.taobao.android.need.brandbpulist.vm.BrandCatResponse

class BrandCatListenerAdapter(
        private val view: BrandCatContract.BrandCatView
) : BrandCatContract.BrandCatBizListener {

    override fun onSuccess(result: BrandCatResponse?) {
        view.showResult(result)
    }

    /**
     * The error text is dropped; the view only shows its generic error state.
     */
    override fun onError(error: String?) {
        view.showError()
    }
}
