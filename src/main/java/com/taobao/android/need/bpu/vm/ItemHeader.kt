/*
 * Serializable header that holds a title and two changeable colour integers.
 */
package com.taobao.android.need.bpu.vm

import java.io.Serializable

data class ItemHeader(val title: String, var firstColor: Int, var secondColor: Int) : Serializable
