/*
 * Compact checkable item for one domain, with an avatar, a title and an expert count; check
 * toggling is inherited from CheckedRelativeLayout. Unlike BigDomainView, it shows a single
 * picture and accepts nullable arguments.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.AvatarView

class DomainView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyle: Int = 0) : CheckedRelativeLayout(context, attrs, defStyle) {


    private val mPic: AvatarView
    private val mDomain: TextView
    private val mNumber: TextView

    var domainId: String? = null

    init {
        // 绑定UI
        inflate(context, R.layout.widget_domain_info, this)
        // 头像
        mPic = findViewById(R.id.info_pic) as AvatarView
        // 标题
        mDomain = findViewById(R.id.info_domain) as TextView
        // 人数
        mNumber = findViewById(R.id.info_number) as TextView
    }


    fun setDomainInfo(pic: String?, domain: String?, number: Int?) {
        // 头像
        mPic.setImageUrl(pic)
        // 标题
        mDomain.text = domain
        // 人数
        mNumber.text = "${number}位达人"
    }
}
