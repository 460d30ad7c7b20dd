/*
 * Pages brand BPU reports for one category and brand, storing both ids in the inherited parameter
 * map at construction so every page request carries them.
 */
package com.taobao.android.need.brandbpulist.biz

class BrandBpuQueryBiz(
    catId: Long, brandId: Long
) : AbsBrandBpuListBizMtop() {

    companion object {
        const val KEY_CAT_ID = "catId"
        const val KEY_BRAND_ID = "brandId"
    }

    init {
        fetchData()[KEY_CAT_ID] = catId
        fetchData()[KEY_BRAND_ID] = brandId
    }

    override fun getApiName(): String {
        return "brand_bpu_list_query"
    }
}
