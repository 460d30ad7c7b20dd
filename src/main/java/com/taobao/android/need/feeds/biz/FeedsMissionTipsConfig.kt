/*
 * Submits a fixed mission id through MTActivityApi and holds the JSON key names used to read
 * mission tip data. The companion also keeps a mark time in preferences: recordMarkTime stores the
 * current time, and wasMarkedToday checks whether that time falls on the current day.
 */
package com.taobao.android.need.feeds.biz

import android.text.format.DateUtils
import com.taobao.android.need.basic.business.mtactivity.MTActivityApi
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.tao.remotebusiness.IRemoteBaseListener

class FeedsMissionTipsConfig(listener: IRemoteBaseListener?) : MTActivityApi(listener) {

    private val missionId = 13683L

    companion object MissionTipsHelper {
        private val titleKey = "title"
        private val descKey = "des"
        private val subTitleKey = "subTitle"
        private val highlightKey = "hlighted"
        private val urlKey = "url"
        private val activeKey = "active"
        private val markTipsKey = "mark_feeds_mission_tips"
        // Time of the last mark, kept in preferences
        private var markMissionTips: Long by PreferenceDelegate(markTipsKey, 0L)

        fun getTitleKey() = titleKey
        fun getDescKey() = descKey
        fun getSubTitleKey() = subTitleKey
        fun getHighlightKey() = highlightKey
        fun getUrlKey() = urlKey
        fun getActiveKey() = activeKey

        fun recordMarkTime() {
            markMissionTips = System.currentTimeMillis()
        }

        /**
         * This is false until recordMarkTime has run on the current day, because the default
         * stored value is 0.
         */
        fun wasMarkedToday() = DateUtils.isToday(markMissionTips)
    }

    fun submitMission() {
        fetchData(missionId)
    }
}
