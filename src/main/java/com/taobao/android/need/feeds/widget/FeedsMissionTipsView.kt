/*
 * Shows one mission tip as a clickable card with a title, subtitle and description. Part of the
 * title is enlarged and tinted purple. fromJson builds the tip data using key names from
 * FeedsMissionTipsConfig, and setMissionTipsInfo binds that data and forwards card clicks to a
 * lambda.
 */
package com.taobao.android.need.feeds.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.MyCardView
import com.taobao.android.need.feeds.biz.FeedsMissionTipsConfig
import org.json.JSONException
import org.json.JSONObject

class FeedsMissionTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mTitle: TextView
    private var mSubTitle: TextView
    private var mDesc: TextView
    private var mCardView: MyCardView

    /**
     * The layout must be inflated into this view before the findViewById calls, or those lookups
     * find nothing.
     */
    init {
        inflate(context, R.layout.widget_feeds_mission_tips, this)
        mTitle = findViewById(R.id.tv_title) as TextView
        mSubTitle = findViewById(R.id.tv_sub_title) as TextView
        mDesc = findViewById(R.id.tv_desc) as TextView
        mCardView = findViewById(R.id.feed_cardview) as MyCardView
        findViewById<View>(R.id.imgv_next).background = NeedUtils.getTintDrawable(R.drawable.ic_next_mine, NeedUtils.getColor(R.color.need_color_purple_6c))
    }

    fun setMissionTipsInfo(info: FeedsMissionTipsInfo?, onMissionClick: () -> Unit) {
        // The search is case-sensitive. For example, title "Get 5 coins" with highLight "5" gives
        // index 4. A null title gives 0. A null highLight searches for "" and so also gives 0.
        val index = if (info?.title != null) info.title?.indexOf(info.highLight ?: "", 0, false) ?: 0 else 0
        // A highLight not found in the title gets no span.
        val spanLen = if (index < 0) 0 else (info?.highLight?.length ?: 0)
        val s = SpannableString(info?.title ?: "")
        // maxOf turns a -1 index into 0. The first example therefore spans [4, 5) and enlarges the
        // text 1.7 times.
        s.setSpan(RelativeSizeSpan(1.7f), maxOf(index, 0), maxOf(index, 0) + spanLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_purple_6c)), maxOf(index, 0), maxOf(index, 0) + spanLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTitle.text = s
        mSubTitle.text = info?.subTitle
        mDesc.text = info?.desc
        // Each call replaces the previous click listener, so only the latest lambda runs.
        mCardView.setOnClickListener(FunctionClickListener(onMissionClick))
    }

    data class FeedsMissionTipsInfo(val title: String?, val desc: String?,
                                    val subTitle: String?, val highLight: String?, val url: String?, val isActive: Boolean = false) {
        companion object FeedsMissionTipsInfoFactory {
            /**
             * If obj is null, every field is null and isActive is false. A missing key makes
             * getString throw, which also gives an all-null result. isActive is true only when the
             * value reads exactly "true".
             */
            fun fromJson(obj: JSONObject?): FeedsMissionTipsInfo {
                return try {
                    FeedsMissionTipsInfo(obj?.getString(FeedsMissionTipsConfig.getTitleKey()),
                            obj?.getString(FeedsMissionTipsConfig.getDescKey()),
                            obj?.getString(FeedsMissionTipsConfig.getSubTitleKey()),
                            obj?.getString(FeedsMissionTipsConfig.getHighlightKey()),
                            obj?.getString(FeedsMissionTipsConfig.getUrlKey()),
                            TextUtils.equals(obj?.getString(FeedsMissionTipsConfig.getActiveKey()), "true"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    FeedsMissionTipsInfo(null, null, null, null, null, false)
                }
            }
        }
    }
}
