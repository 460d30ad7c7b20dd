/*
 * Serializable per-picture state: an image URL plus observable picked, cover and visible flags.
 */
package com.taobao.android.need.answer.data

import android.databinding.ObservableBoolean

import java.io.Serializable

data class AnswerFillInfoPicData(
    var imgUrl: String?,
    var isPicked: ObservableBoolean,
    var isCover: ObservableBoolean,
    var isVisible: ObservableBoolean
) : Serializable
