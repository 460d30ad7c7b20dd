/*
 * Pairs an image URL with an observable checked flag for data binding; create always starts the
 * item unchecked.
 */
package com.taobao.android.need.offerbpu.vm

import android.databinding.ObservableBoolean
import java.io.Serializable

data class OfferPicData(var imgUrl: String?, var isChecked: ObservableBoolean): Serializable {
    companion object {
        fun create(imgUrl: String?): OfferPicData {
            return OfferPicData(imgUrl, ObservableBoolean(false))
        }
    }
}
