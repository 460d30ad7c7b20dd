/*
 * Pairs a display label with an optional target URL.
 */
package com.taobao.android.need.buyerbpu.vm

import java.io.Serializable

data class Desc(val txt: String, val url: String?) : Serializable
