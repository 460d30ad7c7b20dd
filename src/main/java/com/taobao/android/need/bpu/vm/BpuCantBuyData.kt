package com.taobao.android.need.bpu.vm

import java.io.Serializable

/**
 * @brief 无法购买的提示信息
 */
internal data class BpuCantBuyData(val hint: String?, val url: String?) : Serializable
