/*
 * Declares the category fetch: the presenter starts and cancels it, the biz reports through the
 * listener, and the view shows the outcome.
 */
package com.taobao.android.need.brandbpulist

import com.taobao.android.need.brandbpulist.vm.BrandCatResponse

 class BrandCatContract{

    interface BrandCatView {

        fun showResult(result: BrandCatResponse?)

        fun showError()

    }

    interface BrandCatPresenter {

        fun fetch()

        fun clear()

    }

    interface BrandCatBizListener {

        fun onSuccess(result: BrandCatResponse?)

        fun onError(error: String?)

    }

}
