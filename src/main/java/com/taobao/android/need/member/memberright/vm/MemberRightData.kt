/*
 * Converts a member-center response into bindable view data: the award count as an ObservableInt,
 * a localized count sentence with the number tinted yellow, and one MemberMissionData per mission.
 */
package com.taobao.android.need.member.memberright.vm

import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedMemberCenterResponse
import java.io.Serializable

data class MemberRightData(val couponCnt: ObservableInt?, val couponCntStr: ObservableField<CharSequence>?, val missionList: List<MemberMissionData>): Serializable {
    companion object {
        fun fromResponse(response: NeedMemberCenterResponse?): MemberRightData {
            // A null response or a null awardCnt gives 0 here.
            val couponCnt = ObservableInt(response?.awardCnt?.toInt() ?: 0)
            // Unlike the count above, a missing awardCnt is formatted through toString() and so
            // appears as "null" in the text.
            val couponCntText = NeedApplication.sApplication.resources.getString(R.string.coupon_cnt_str, (response?.awardCnt).toString())
            val spannable = SpannableString(couponCntText)
            // The span starts at index 4 and covers as many characters as the formatted count.
            // Example: awardCnt 12 colours characters 4 to 5. This relies on coupon_cnt_str
            // placing its argument at index 4.
            spannable.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 4, 4 + (response?.awardCnt).toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val couponCntStr = ObservableField<CharSequence>(spannable)
            // Every mission except the last gets isLineVisible true, so only the final row draws
            // no divider. A null list gives an empty list.
            val missionList = response?.missionList?.mapIndexed { index, it ->
                MemberMissionData.fromMissionDto(it, index != response?.missionList?.lastIndex)
            } ?: emptyList()

            return MemberRightData(
                couponCnt,
                couponCntStr,
                missionList
            )
        }
    }
}
