/*
 * Keeps one process-wide SKU list, passed in and out as Serializable; clear empties the current
 * list and drops it, so getSkus then returns null.
 */
package com.taobao.android.need.offerbpu.vm

import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.io.Serializable
import java.util.ArrayList

object SkuHolder {

    private var skus: ArrayList<PublishSkuDTO>? = ArrayList()

    fun setSkus(value: Serializable) {
        // The cast checks only for ArrayList, not the element type; any other Serializable throws
        // ClassCastException here.
        this.skus = value as ArrayList<PublishSkuDTO>
    }

    fun getSkus(): Serializable? {
        return skus
    }

    fun clear() {
        skus?.clear()
        skus = null
    }

}
