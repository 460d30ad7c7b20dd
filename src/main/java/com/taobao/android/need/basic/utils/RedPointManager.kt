/*
 * Shows badges on bottom bar tabs 0 to 3 from the "red_point" JSON in the Orange namespace
 * Need_android. loadRedPoints uses the value at once if it is present, or otherwise registers a
 * RedPointConfigListener that calls applyRedPointJson once the config arrives. For each tab,
 * applyRedPointJson looks for a show window that covers the current time. It badges the tab only
 * when that tab's persisted mark time is not today, then stamps it, so a tab is not badged twice
 * on one day.
 */
package com.taobao.android.need.basic.utils

import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.taobao.android.need.basic.bottombar.BottomBar
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.orange.OrangeConfig

/**
 * 底部导航栏页签上的红点显示，由orange控制
 */
internal class RedPointManager {

    // 使用委托方式需要保证恒定的顺序
    private val markTimeKey0 = "mark_time_0"
    /**
     * Holds the milliseconds of tab 0's last badge. The default 0L is the epoch, which isToday
     * rejects, so a tab that was never badged can show.
     */
    var markTime_0: Long by PreferenceDelegate(markTimeKey0, 0L)

    private val markTimeKey1 = "mark_time_1"
    var markTime_1: Long by PreferenceDelegate(markTimeKey1, 0L)

    private val markTimeKey2 = "mark_time_2"
    var markTime_2: Long by PreferenceDelegate(markTimeKey2, 0L)

    private val markTimeKey3 = "mark_time_3"
    var markTime_3: Long by PreferenceDelegate(markTimeKey3, 0L)

    /**
     * 读取orange配置并显示红点
     */
    fun loadRedPoints(bottomBar: BottomBar) {
        val configValue =
            OrangeConfig.getInstance().getConfig("Need_android", "red_point", "")
        // A null or blank value defers to the listener. Every later update of the namespace calls
        // applyRedPointJson again.
        if (configValue.isNullOrBlank()) {
            // 如果redPoint的value为空，则先注册监听器，等收到更新回调的时候再使用
            OrangeConfig.getInstance().registerListener(arrayOf("Need_android"),
                RedPointConfigListener(this, bottomBar))
        } else {
            applyRedPointJson(bottomBar, configValue)
        }
    }

    fun applyRedPointJson(bar: BottomBar, jsonText: String) {
        try {
            // A null parse result skips all four tabs.
            val redPointJson: RedPointJson? = JSON.parseObject(jsonText, RedPointJson::class.java)
            redPointJson?.let {
                val time_0 = findActiveShowTime(redPointJson.point_0)
                time_0?.let{
                    // Re-badging is blocked only while the stored stamp falls on the current local
                    // day.
                    if (!DateUtils.isToday(markTime_0)) {
                        bar.makeBadgeForTabAt(0, it.text)
                        markTime_0 = System.currentTimeMillis()
                    }
                }
                val time_1 = findActiveShowTime(redPointJson.point_1)
                time_1?.let{
                    if (!DateUtils.isToday(markTime_1)) {
                        bar.makeBadgeForTabAt(1, it.text)
                        markTime_1 = System.currentTimeMillis()
                    }
                }
                val time_2 = findActiveShowTime(redPointJson.point_2)
                time_2?.let{
                    if (!DateUtils.isToday(markTime_2)) {
                        bar.makeBadgeForTabAt(2, it.text)
                        markTime_2 = System.currentTimeMillis()
                    }
                }
                val time_3 = findActiveShowTime(redPointJson.point_3)
                time_3?.let{
                    if (!DateUtils.isToday(markTime_3)) {
                        bar.makeBadgeForTabAt(3, it.text)
                        markTime_3 = System.currentTimeMillis()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first window whose contain accepts the current time. A null list or no match
     * gives null, and the tab is left alone.
     */
    private fun findActiveShowTime(list: List<RedPointJson.ShowTime>?): RedPointJson.ShowTime? {
        val currentMills = System.currentTimeMillis()
        return list?.firstOrNull { it.contain(currentMills) }
    }
}
