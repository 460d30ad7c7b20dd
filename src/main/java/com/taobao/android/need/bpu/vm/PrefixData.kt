/*
 * Serializable holder of optional picture, user and answer identifiers.
 */
package com.taobao.android.need.bpu.vm

import java.io.Serializable

data class PrefixData(
        val picId:Long?,
        val userId:Long?,
        val answerId:Long?
):Serializable{
}
