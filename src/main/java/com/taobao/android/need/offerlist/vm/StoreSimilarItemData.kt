/*
 * Maps a similar item from store matching into display strings for its image, title, price and
 * stock.
 */
package com.taobao.android.need.offerlist.vm

import java.io.Serializable

data class StoreSimilarItemData(val picUrl: String?,
                                val des: String,
                                val price: String,
                                val inventory: String) : Serializable {
    companion object {
        /**
         * An empty or null zkPrice gives an empty price instead of a bare currency sign. A missing
         * itemDetail yields no picture, an empty title and a stock of 0.
         */
        fun fromSimilarItem(input: StoreMatchingDTO.BpuItem.SimilarItem): StoreSimilarItemData {
            return StoreSimilarItemData(
                    picUrl = input.itemDetail?.imgUrl,
                    des = input.itemDetail?.title ?: "",
                    price = if (input.zkPrice.isNullOrEmpty()) "" else "￥ ${input.zkPrice}",
                    inventory = "库存 ${input.itemDetail?.quantity ?: 0} 件"
            )
        }

    }
}
