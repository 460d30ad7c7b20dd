/*
 * Fills a LinearLayout with one data-bound mission card per item and sizes each card to about half
 * the screen width. The card and its button each open their own URL when clicked. setDataList is
 * the only entry point and can be called again with a non-empty list to replace the cards.
 */
package com.taobao.android.need.homepage.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.ItemHomepageSelfMissionBinding
import com.taobao.android.need.homepage.vm.ItemMissionData

class MissionItemsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    fun setDataList(dataList: List<ItemMissionData>?) {
        // Old cards are cleared only for a non-empty list; a null or empty list leaves the current
        // children in place.
        dataList?.takeIf { it.isNotEmpty() }?.let { removeAllViews() }

        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // Width is half the screen, reduced by NeedUtils.toDp(10) when there are more than two
        // items; e.g. on a 1080 px wide screen, 3 items give 540 minus that amount and 2 items
        // give 540.
        val layoutParams = LinearLayout.LayoutParams(
                if ((dataList?.size ?: 0) > 2) metrics.widthPixels / 2 - NeedUtils.toDp(10) else metrics.widthPixels / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        dataList?.forEachIndexed { _, data ->
            //界面
            val binding = ItemHomepageSelfMissionBinding.inflate(LayoutInflater.from(NeedApplication.sApplication))
            // One params object is shared by every card, so changing it changes them all.
            binding.root.layoutParams = layoutParams
            binding.setItem(data)
            // Listeners are attached only for non-blank URLs; a null or blank URL leaves the card
            // or button without a click handler.
            if (data.missionClickUrl?.isNotBlank() == true) {//查看任务详情
                binding.root.setOnClickListener(MissionDetailClickListener(data.missionClickUrl!!, binding, data,this,layoutParams))
            }
            if (data.btnClickUrl?.isNotBlank() == true) {//完成或则跳转页等任务
                binding.button.setOnClickListener(TodoMissionClickListener(data.btnClickUrl!!, binding, data,this,layoutParams))
            }
            addView(binding.root)
        }
    }
}
