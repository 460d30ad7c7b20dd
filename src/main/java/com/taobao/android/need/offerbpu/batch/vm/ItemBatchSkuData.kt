/*
 * Holds one SKU row for batch editing, pairing observable display strings with the underlying
 * PublishSkuDTO so that each setter updates both. The companion builds rows from DTOs and
 * enumerates every combination of property values. crossProduct first discards empty value lists,
 * then walks the combinations like an odometer via advanceIndex.
 */
package com.taobao.android.need.offerbpu.batch.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.io.Serializable

data class ItemBatchSkuData constructor(
    var isBatching: ObservableBoolean = ObservableBoolean(false),
    var isChecked: ObservableBoolean = ObservableBoolean(false),
    var isFocused: ObservableBoolean = ObservableBoolean(false),
    val title: String?,
    val inventoryCnt: ObservableField<String>?,
    val price: ObservableField<String>?,
    var sku: PublishSkuDTO
) : Serializable {
    /**
     * A count of zero clears the displayed text, but 0 is still stored in the DTO.
     */
    fun setInventoryCnt(cnt: Int) {
       inventoryCnt?.set(
           if (cnt == 0) null else cnt.toString()
       )
       this.sku.skuQuantity = cnt
   }

    fun setPrice(price: Double) {
        this.price?.set(
            if (price == 0.0) null
            else if (price == price.toInt().toDouble()) {
                price.toInt().toString()
            } else {
                price.toString()
            }
        )
        this.sku.skuPrice = price
    }

    /**
     * Returns true when every property name of this SKU also appears in dto's list. The check runs
     * in one direction only, so a subset passes, and a null propList on this side also returns
     * true.
     */
    fun equalsToDto(dto: ItemBatchSkuData) : Boolean {
        val l = arrayListOf<Boolean>()
        val thisPropName = this.sku.propList?.map { it.name }
        val thatPropName = dto.sku.propList?.map { it.name }
        thisPropName?.forEach { l.add(thatPropName?.contains(it) ?: false) }
        l.forEach { if (!it) return false }
        return true
    }

    companion object {
        fun createFromSku(dto: PublishSkuDTO?) : ItemBatchSkuData {
            return ItemBatchSkuData(
                title = if (dto?.propList.isNullOrEmpty()) "" else {
                        dto?.propList?.map { it.name }?.let {
                        var out = it[0]
                        for (i in 1 .. it.size - 1) {
                            out += "${if (i == it.size - 1) " + " else ""}${it[i]}"
                        }
                        out
                    }
                },
                inventoryCnt = if (dto?.skuQuantity ?: 0 > 0) ObservableField<String>(dto?.skuQuantity.toString()) else ObservableField(""),
                price = if (dto?.skuPrice ?: 0.0 > 0) ObservableField<String>(dto?.skuPrice.toString()) else ObservableField(""),
                sku = dto ?: PublishSkuDTO()
            )
        }
        fun crossProduct(crossArgs: List<List<PublishPropertyValueDTO>>): List<List<PublishPropertyValueDTO>> {
            // 处理空的数组
            if (crossArgs.isNotEmpty()) {
                var hasEmptyValue = false
                // A copy is needed so that removing empty lists does not disturb the loop over
                // crossArgs.
                val iter = ArrayList(crossArgs)
                for (cpager in crossArgs) {
                    if (cpager.isEmpty()) {
                        hasEmptyValue = true
                        iter.remove(cpager)
                    }
                }
                // 空数组不为最后剩下的唯一数组的情况
                if (hasEmptyValue && iter.size > 0) {
                    // If any list is empty and others remain, the empty lists are skipped and the
                    // remaining lists are crossed.
                    return crossProduct(iter)
                }
            }
            // 处理完毕

            var resultListSize = if (crossArgs.size > 0) 1 else 0
            // If only empty lists remain, the product is 0, so an empty list is returned.
            crossArgs.forEach {
                resultListSize *= it.size
            }
            // One index per input list, with the last index changing fastest. For [[a,b],[x,y,z]]
            // this yields 6 rows: ax, ay, az, bx, by, bz.
            val pager = IntArray(crossArgs.size)
            val retList = ArrayList<List<PublishPropertyValueDTO>>()
            for (r in 0 .. resultListSize - 1) {
                val l = ArrayList<PublishPropertyValueDTO>()
                for (p in pager.indices) {
                    l.add(crossArgs[p][pager[p]])
                }
                retList.add(l)
                advanceIndex(crossArgs, pager, crossArgs.size - 1)
            }
            return retList
        }

        // 像计数器一样递增索引，溢出时向前一位进位
        private fun advanceIndex(list: List<List<PublishPropertyValueDTO>>, pager: IntArray, i: Int) {
            pager[i]++
            if (pager[i] >= list[i].size && i > 0) {
                pager[i] = 0
                advanceIndex(list, pager, i - 1)
            }
        }
    }
}
