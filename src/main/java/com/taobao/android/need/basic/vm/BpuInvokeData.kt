/*
 * Serializable bundle of identifiers carried inside BpuGridItemData for later calls.
 */
package com.taobao.android.need.basic.vm

import java.io.Serializable

data class BpuInvokeData(
        val bpuId: Long?,
        val picId: Long?,
        val answerId: Long?,
        val userId: Long?
) : Serializable
