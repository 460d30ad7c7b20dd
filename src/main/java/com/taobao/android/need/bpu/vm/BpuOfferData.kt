/*
 * Serializable offer display data whose total is an observable count for data binding.
 */
package com.taobao.android.need.bpu.vm

import android.databinding.ObservableInt
import java.io.Serializable

data class BpuOfferData(val img: String?,
                        val price: CharSequence?,
                        val total: ObservableInt) : Serializable
