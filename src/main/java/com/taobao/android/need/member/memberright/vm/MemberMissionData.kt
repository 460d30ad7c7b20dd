/*
 * Holds the display values for one member mission row and builds them from a possibly null
 * MissionDTO, turning the mission's counts into a percentage and a "current/whole" label.
 */
package com.taobao.android.need.member.memberright.vm

import com.taobao.android.need.member.widget.MemberRatingBar
import com.taobao.need.acds.dto.MissionDTO
import java.io.Serializable

/**
 * progress is an integer percentage, and isLineVisible is passed through unchanged from the
 * caller.
 */
data class MemberMissionData(
    val name: String?, val desc: String?, val baseIcon: String?, val level : Int? = MemberRatingBar.getDefaultLevel(),
    val progress : Int, val ratingBarStr: String?, val btnStr: String?, val jumpUrl: String?, val btnUrl: String?,
    val isLineVisible: Boolean?):
    Serializable{
    companion object {
        fun fromMissionDto(dto: MissionDTO?, isLineVisible: Boolean?): MemberMissionData {
            // Example: currentCnt 3 and wholeCnt 8 give progress 300/8 = 37 (integer division) and
            // the label "3/8". A null wholeCnt counts as 1, so progress is currentCnt*100 and the
            // label is empty. A wholeCnt of 0 gives progress 0. A blank description becomes "",
            // and any other description is wrapped in parentheses.
            return MemberMissionData(
                dto?.missionName,
                if (dto?.description.isNullOrBlank()) "" else "(${dto?.description})",
                dto?.baseIconUrl,
                MemberRatingBar.getDefaultLevel(),
                (dto?.wholeCnt?.toInt() ?: 1).let { whole -> if (whole == 0) 0 else (dto?.currentCnt?.toInt() ?: 0) * 100 / whole },
                if (dto?.currentCnt == null || dto?.wholeCnt == null) "" else "${dto?.currentCnt?.toInt()}/${dto?.wholeCnt?.toInt()}",
                dto?.buttonText,
                dto?.missionClickUrl,
                dto?.buttonClickUrl,
                isLineVisible
            )
        }
    }
}
