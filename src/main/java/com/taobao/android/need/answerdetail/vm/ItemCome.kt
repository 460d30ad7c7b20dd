/*
 * Serializable value tying an answer id to its optional need title, need id and need owner id.
 */
package com.taobao.android.need.answerdetail.vm

import java.io.Serializable

data class ItemCome(val title: String?,
                    val needId: Long?,
                    val needUserId: Long?,
                    val answerId: Long) : Serializable
