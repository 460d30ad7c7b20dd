/*
 * Pages operated BPU reports for one category, storing only the category id in the inherited
 * parameter map.
 */
package com.taobao.android.need.brandbpulist.biz

class OperateBpuListBiz(
    catId: Long
) : AbsBrandBpuListBizMtop() {

    companion object {
        const val KEY_CAT_ID = "catId"
    }

    init {
        fetchData()[KEY_CAT_ID] = catId
    }

    override fun getApiName(): String {
        return "operate_bpu_list_query"
    }

}
