/*
 * Holds three optional counters for a heat cell; any may be null.
 */
package com.taobao.android.need.buyerbpu.vm

import java.io.Serializable

data class Heat(val begCount: Int?, val offerCount: Int?, val sellCount: Int?) : Serializable
