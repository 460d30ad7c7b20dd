/*
 * Maps a nullable MissionDTO into a serializable row model, keeping the caller's line-visibility
 * flag.
 */
package com.taobao.android.need.homepage.vm

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.dto.MissionDTO
import java.io.Serializable

data class ItemMissionData(
      val iconUrl: String?,
      val title: String?,
      val desc: String?,
      val btnText: String?,
      val btnClickUrl: String?,
      val missionClickUrl: String?,
      val isLineVisible: Boolean
) : Serializable {

      companion object {
            /**
             * A null mission gives null text fields except desc, which is empty; a blank
             * description also gives an empty desc.
             */
            fun fromMission(mission: MissionDTO?, isLineVisible: Boolean): ItemMissionData {
                  // Otherwise desc is the description followed by mission_done_percent formatted
                  // with currentCnt and wholeCnt, read through sApplication's resources.
                  return ItemMissionData(
                        mission?.baseIconUrl,
                        mission?.missionName,
                        if (mission?.description.isNullOrBlank()) "" else "${mission?.description}${NeedApplication.sApplication.resources.getString(
                              R.string.mission_done_percent, mission?.currentCnt, mission?.wholeCnt
                        )}",
                        mission?.buttonText,
                        mission?.buttonClickUrl,
                        mission?.missionClickUrl,
                        isLineVisible
                  )
            }
      }
}
