/*
 * Wraps a BrandCatLoader whose results reach the view through BrandCatListenerAdapter; fetch runs
 * the loader and clear cancels it, as the activity does on destroy.
 */
package com.taobao.android.need.brandbpulist

import com.taobao.android.need.brandbpulist.biz.BrandCatLoader

class BrandCatPresenterImpl(
        qlFileName: String,
        brandId: Long?,
        view: BrandCatContract.BrandCatView
) : BrandCatContract.BrandCatPresenter {

    private val biz = BrandCatLoader(
            qlFileName,
            brandId,
            BrandCatListenerAdapter(view))

    override fun fetch() {
        biz.execute()
    }

    override fun clear() {
        biz.cancel()
    }


}
