/*
 * Builds a serializable view model for the user's own homepage from a possibly null user response.
 * fromResponse reads a wish-list URL from remote config, turns the base user DTO's counters into
 * strings and maps every mission into item data. It also fills a set of single-mission fields that
 * stay null unless the response holds exactly one mission.
 */
package com.taobao.android.need.homepage.vm

import android.databinding.ObservableField

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.homepage.widget.HomepageHeadView
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.orange.OrangeConfig

import java.io.Serializable

/**
 * Count fields are null, not "0", when the response or its base user DTO is missing.
 */
data class SelfHomepageData(
        val headInfo: HomepageHeadView.HomepageHeadInfo,
        val buyerInfo: BuyerHomepageData,
        val rmdCnt: String?,
        val iWantCnt: String?,
        val interestsCnt: String?,
        val iLikeCnt: String?,
        val userType: Int,
        val showAnim: Boolean,
        val memberTip: String?,
        val missionList: List<ItemMissionData>,
        val singleMissionBaseIcon: String?,
        val singleMissionTitle: String?,
        val singleMissionDesc: String?,
        val singleMissionUrl: String?,
        var myWishListUrl: ObservableField<String>?
) : Serializable {
    companion object {
        /**
         * With a null response, counts and texts are null, userType is 0, showAnim is false and
         * missionList is empty.
         */
        fun fromResponse(response: NeedUserResponse?): SelfHomepageData {
            // The config is read on every call with "" as the default, then wrapped so data
            // binding can watch the var field.
            val url = OrangeConfig.getInstance().getConfig("Need_android", "my_wishlist_url", "")
            val urlObservableField = ObservableField<String>(url)
            // The single-mission fields are only filled when exactly one mission is present
            val singleMission = response?.missionList?.size == 1
            // The mission flag is true for every mission except the last, e.g. three missions give
            // true, true, false.
            return SelfHomepageData(
                    HomepageHeadView.HomepageHeadInfo.fromUserDto(response?.baseUserDTO),
                    BuyerHomepageData.fromDto(response?.baseUserDTO),
                    response?.baseUserDTO?.replyCount?.toString(),
                    response?.baseUserDTO?.totalNeedCnt?.toString(),
                    response?.baseUserDTO?.interestCnt?.toString(),
                    response?.baseUserDTO?.likeCount?.toString(),
                    response?.baseUserDTO?.userType ?: 0,
                    response?.baseUserDTO?.bigTowerDTO?.isShowAnimation == true,
                    response?.memberRightsText,
                    response?.missionList?.mapIndexed { index, mission ->
                        return@mapIndexed ItemMissionData.fromMission(
                                mission,
                                index != response.missionList.size - 1
                        )
                    } ?: listOf(),
                    if (singleMission) {
                        // singleMission is true only when response and missionList are non-null,
                        // so !! here does not throw.
                        response!!.missionList[0]?.baseIconUrl
                    } else {
                        // Zero missions, two or more, or a null list all end up here.
                        null
                    },
                    if (singleMission) {
                        response!!.missionList[0]?.missionName
                    } else {
                        null
                    },
                    if (singleMission) {
                        // A blank description yields "", so one mission always gives a non-null
                        // desc.
                        if (response!!.missionList[0]?.description.isNullOrBlank()) {
                            ""
                        } else {
                            // The description is followed by the progress text, formatted from
                            // currentCnt and wholeCnt.
                            response.missionList[0]?.description + NeedApplication.sApplication.resources.getString(R.string.mission_done_percent, response.missionList[0]?.currentCnt, response.missionList[0]?.wholeCnt)
                        }
                    } else {
                        null
                    },
                    if (singleMission) {
                        response!!.missionList[0]?.missionClickUrl
                    } else {
                        null
                    },
                    urlObservableField
            )
        }
    }
}
