/*
 * Flattens a MaishouTaskDTO into a value object of bpu identifiers plus the task's item id;
 * StoreItemData also builds one directly with only bpuId set.
 */
package com.taobao.android.need.offerlist.vm

import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.need.acds.dto.MaishouTaskDTO

data class BpuForumData(val bpuId: Long?,
                        val picId: Long?,
                        val answerId: Long?,
                        val userId: Long?,
                        val itemId: Long?,
                        val isGlobalOffer: Boolean?) {

    companion object {
        /**
         * The bpu-derived fields are null when bpu is null, except isGlobalOffer, which falls back
         * to false; bpuId goes through ParseUtils.parseLong instead of being copied.
         */
        fun fromMaishouTask(input: MaishouTaskDTO): BpuForumData = input.run {
            BpuForumData(
                    bpuId = ParseUtils.parseLong(bpu?.bpuId),
                    picId = bpu?.picId,
                    answerId = bpu?.answerId,
                    userId = bpu?.userId,
                    itemId = itemId,
                    isGlobalOffer = bpu?.isQiugou ?: false
            )
        }
    }
}
