/*
 * Serializable pair of optional hint text and a line-visibility flag, wrapped by
 * GoodsItemData.ofHint.
 */
package com.taobao.android.need.goods.vm

import java.io.Serializable

data class ItemHint (
    val hint: String?,
    val isLineVisible: Boolean
) : Serializable {
    companion object {
    }
}
