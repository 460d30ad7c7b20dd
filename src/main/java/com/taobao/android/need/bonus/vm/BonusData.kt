/*
 * Builds the view state for a red-packet (bonus) screen from a BpuDetailResponse. The companion's
 * create copies the header, answer tile and banners into display fields. It derives the three
 * visibility flags by comparing an int type against the companion's codes, so a code like
 * TYPE_OTHERS leaves all three false.
 */
package com.taobao.android.need.bonus.vm

import android.databinding.ObservableBoolean
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.answer.response.BpuDetailResponse
import com.taobao.need.acds.dto.BannerDTO
import com.taobao.need.acds.dto.ShareHeadDTO
import java.io.Serializable

/**
 * @see: com.taobao.need.acds.answer.response.BpuDetailResponse
 */
data class BonusData(
        /**
         * title
         */
        val tipStr: String?,

        /**
         * 开封前 用户头像
         */
        val imgUrl: String?,

        /**
         * 红包描述
         */
        val desc: String?,

        /**
         * 开封后 用户头像
         */
        val openImgUrl: String?,

        /**
         * 打开 是否显示小手
         */
        var isOpened: ObservableBoolean,

        /**
         * 是否领取失败
         */
        var isFailed: ObservableBoolean,

        var isInvalid: Boolean,

        /**
         * 是否领取成功
         */
        val isBonusGoodVisible: Boolean?,

        /**
         * 没有领取到红包
         */
        val isBonusNoGoodVisible: Boolean?,

        /**
         * 领取中
         */
        val isBonusWaitingVisible: Boolean?,

        val pics: List<BannerDTO>
) : Serializable {

        /**
         * Type codes match the server's OUTER_TYPE values listed below, and the getters expose
         * them to callers.
         */
        companion object {
                /**
                 * OUTER_TYPE_WAITING:int = 0;// 红包领取中
                 * OUTER_TYPE_GOOD:int = 1;// 领取成功，显示开封动画
                 * OUTER_TYPE_NO_GOOD:int = 2;// 领取失败(答过题了不能领取)，显示全部领完了
                 */

                private val TYPE_WAITING = 0
                /**
                 * TYPE_GOOD is the only code for which create reads hongbaoGetType to set isOpened
                 * and isInvalid.
                 */
                private var TYPE_GOOD = 1
                private var TYPE_NO_GOOD = 2
                // 此页面展示的，直接可以关闭的
                private var TYPE_OTHERS = -1

                fun getTypeWaiting() = TYPE_WAITING

                fun getTypeGood() = TYPE_GOOD

                fun getTypeNoGood() = TYPE_NO_GOOD

                /**
                 * Passing -1 to create sets isOpened to true and the good, no-good and waiting
                 * flags to false.
                 */
                fun getTypeOthers() = TYPE_OTHERS

                /**
                 * The type shown before the details load: no section and already opened, so the
                 * open button cannot fire before the answer is known.
                 */
                fun defaultType() = TYPE_OTHERS

                /**
                 * A null response is accepted, and every field read from it comes out null, with
                 * pics empty.
                 */
                fun create(response: BpuDetailResponse?, type: Int): BonusData {
                        val head: ShareHeadDTO? = response?.header
                        val answer: AnswerTileDTO? = response?.bpu
                        val rawDesc = answer?.content
                        // Null or empty content gives "" rather than the placeholder text;
                        // otherwise the trimmed text is formatted into the resource, so "  hi "
                        // becomes "hi". The isNullOrEmpty check rules out null before the !!.
                        val content: String? = if (rawDesc.isNullOrEmpty()) "" else NeedApplication.sApplication.getString(R.string.feed_space_placeholder, rawDesc!!.trim())
                        // For TYPE_GOOD with hongbaoGetType 2, isOpened is false and isInvalid is
                        // true. Other types start opened, and isFailed always starts false.
                        return BonusData(
                                head?.content,
                                answer?.path,
                                content,
                                head?.contentPicUrl,
                                if (type == getTypeGood()) ObservableBoolean(response?.hongbaoGetType == 1) else ObservableBoolean(true),
                                ObservableBoolean(false),
                                if (type == getTypeGood()) (response?.hongbaoGetType == 2) else false,
                                type == getTypeGood(),
                                type == getTypeNoGood(),
                                type == getTypeWaiting(),
                                response?.banners ?: emptyList()
                        )
                }
        }
}
