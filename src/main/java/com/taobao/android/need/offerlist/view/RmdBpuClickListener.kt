/*
 * On click, records the owning fragment's spm through NeedUtils.fromSpm. It then opens the brand
 * product list in recommended-product mode, passing 0 and the tip_discover_rmd_pd text.
 */
package com.taobao.android.need.offerlist.view

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.brandbpulist.BrandBpuListActivity

internal class RmdBpuClickListener(private val owner: BrandDiscoverFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        NeedUtils.fromSpm(owner.selfSpm())
        BrandBpuListActivity.startByBrand(owner.activity, BrandBpuListActivity.MODE_RECOMMEND_PRODUCT_LIST, 0, NeedUtils.getString(
            R.string.tip_discover_rmd_pd))
    }
}
