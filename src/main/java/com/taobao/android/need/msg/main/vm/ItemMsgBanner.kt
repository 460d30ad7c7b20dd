/*
 * Holds the texts, link and push state for the message banner; create maps allow true or null to
 * openStatus 0 and false to 1, and OpenPushCallback later sets it to 0.
 */
package com.taobao.android.need.msg.main.vm

import android.databinding.ObservableInt
import com.taobao.need.acds.dto.MessageBannerDTO
import java.io.Serializable

/**
 * 消息小黄条
 */
data class ItemMsgBanner constructor(val textOne: String?, val textTwo: String?, val openStatus: ObservableInt, val actionUrl: String?) : Serializable {

    companion object {
        fun create(allow: Boolean?, dto: MessageBannerDTO?): ItemMsgBanner = ItemMsgBanner(dto?.msgBannerOnContent, dto?.msgBannerContent, ObservableInt(if (allow ?: true) 0 else 1), dto?.msgBannerLinkURL)
    }
}
