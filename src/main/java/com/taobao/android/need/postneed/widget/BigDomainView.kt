/*
 * Checkable card showing a domain's title, an expert count and a grid of up to ten circular
 * avatars. Check state and click toggling come from CheckedRelativeLayout, and domainId is only
 * stored for callers. setDomainInfo clears and rebuilds the grid on every call.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.ImageShapeFeature
import com.taobao.uikit.feature.features.RatioFeature

class BigDomainView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyle: Int = 0) : CheckedRelativeLayout(context, attrs, defStyle) {


    private val mPics: MyGridLayout
    private val mDomain: TextView
    private val mNumber: TextView

    var domainId: String? = null

    init {
        // 绑定UI
        inflate(context, R.layout.widget_domain_info_big, this)
        // 图片容器
        mPics = findViewById(R.id.info_pics) as MyGridLayout
        // 标题
        mDomain = findViewById(R.id.info_domain) as TextView
        // 人数
        mNumber = findViewById(R.id.info_number) as TextView
    }


    fun setDomainInfo(pics: List<String>?, domain: String, number: Int) {
        // 标题
        mDomain.text = domain
        // 人数
        mNumber.text = "${number}位达人"
        // 图片列表
        mPics.removeAllViews()
        if (null != pics) {
            // At most ten URLs are used and the rest are dropped; a null pics leaves the grid
            // empty after clearing.
            val crops = pics.take(10)
            crops.forEachIndexed { index, url ->
                val avatar = TUrlImageView(context)
                val shape = ImageShapeFeature()
                shape.setShape(ImageShapeFeature.CIRCLE)
                shape.setCornerRadius(10f, 10f, 10f, 10f)
                avatar.addFeature(shape)
                val ratio = RatioFeature()
                ratio.setRatio(1f)
                ratio.setOrientation(0)
                avatar.addFeature(ratio)
                // The tenth avatar never loads its URL and shows the more placeholder instead, so
                // twelve URLs give nine photos plus the icon, and exactly ten do the same.
                if (index == 9) {
                    avatar.setPlaceHoldImageResId(R.drawable.ic_invit_avatar_more)
                } else {
                    avatar.setPlaceHoldImageResId(R.drawable.shape_invite_avatar_bg)
                    avatar.setImageUrl(url)
                }
                mPics.addView(avatar)
            }
        }
    }
}
