/*
 * Shows an expiry time and, once expiry is within a day, turns red and counts down live.
 * setExpiredTime writes the stamp, cancels any running timer, then may start a CountdownTicker
 * that rewrites this view each second until zero. Detaching from the window cancels the timer.
 */
package com.taobao.android.need.buyerbpu.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class CountdownText : TextView {
    private var mTimer: CountDownTimer? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * A null time counts as never expiring: Long.MAX_VALUE minus now stays far above 86400000, so
     * the text turns gray and no timer runs. A time already past turns red with no timer.
     */
    fun setExpiredTime(expiredTime: Long?) {
        text = NeedUtils.valuableStamp(expiredTime)
        val left = (expiredTime ?: Long.MAX_VALUE) - System.currentTimeMillis()
        mTimer?.cancel()
        mTimer = null
        // within one day of expiry: highlight and tick every second
        if (left <= 86400000L) {
            setTextColor(NeedUtils.getColor(R.color.need_color_red))
            if (left > 0) {
                mTimer?.cancel()
                mTimer = CountdownTicker(this, left, 1000L).apply { start() }
            }
        } else {
            setTextColor(NeedUtils.getColor(R.color.need_color_gray_99))
        }
    }

    override fun onDetachedFromWindow() {
        mTimer?.cancel()
        mTimer = null
        super.onDetachedFromWindow()
    }
}
