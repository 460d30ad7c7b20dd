/*
 * Shows an hours, minutes and seconds countdown under a tip text that says whether the time counts
 * to a start or to an end. setDateList compares the current, start and end dates, then picks the
 * tip state, the shown time and the timer. countdown keeps one ViewCountdownTimer in mTimer and
 * cancels it before replacing it. onDetachedFromWindow cancels it too. The inflated child views
 * must exist before any setter runs, which init ensures.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taobao.android.need.R
import java.io.Serializable
import java.util.Date

open class CountdownView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {


    /**
     * The state values are readable by callers but only settable inside the companion; setTipState
     * matches against their current values.
     */
    companion object {
        var STATE_NOT_START = 0
            private set
        var STATE_STARTED = 1
            private set

        /**
         * The state once the countdown has ended; setTipState keeps the tip text as it was.
         */
        fun tipStateFinished(): Int = 2
    }

    private var mTimer: CountDownTimer? = null

    private lateinit var mTips: TextView

    private lateinit var mHours: TextView

    private lateinit var mMinutes: TextView

    private lateinit var mSeconds: TextView


    /**
     * Holds the last value passed to setTipState, including values that leave the tip text
     * unchanged.
     */
    private var mState = STATE_NOT_START


    init {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below can resolve them.
        View.inflate(context, R.layout.widget_countdown, this)

        mTips = findViewById<View>(R.id.tv_tips) as TextView
        mHours = findViewById<View>(R.id.tv_hours) as TextView
        mMinutes = findViewById<View>(R.id.tv_minutes) as TextView
        mSeconds = findViewById<View>(R.id.tv_seconds) as TextView
    }


    fun setTipState(state: Int) {
        mState = state
        when (state) {
            STATE_NOT_START -> mTips.setText(R.string.from_start)
            STATE_STARTED -> mTips.setText(R.string.from_end)
        }

    }

    fun setTime(offset: Long) {
        val countdownTime: NeedCountdownTime = NeedCountdownTime.fromMillis(offset)
        // Hours are total hours, not hours within a day, so 90,000,000 ms shows 25. "%1$,02d" pads
        // to two digits and inserts grouping separators, so 1,234 hours shows as "1,234". For
        // 3,725,000 ms the view shows 01:02:05.
        val totalHours = String.format("%1$,02d", offset / 1000L / 60L / 60L)
        setTime(totalHours, countdownTime.minutes, countdownTime.seconds)
    }

    fun setTime(hours: String, minutes: String, seconds: String) {
        mHours.text = hours
        mMinutes.text = minutes
        mSeconds.text = seconds
    }

    // dateList holds the current time, the start time and the end time
    fun setDateList(dateList: List<Date>?) {
        // Acts only on exactly three dates and otherwise leaves the view untouched; a null date
        // counts as time 0.
        if (dateList != null && dateList.isNotEmpty() && dateList.size == 3) {
            val currentDate = dateList[0]
            val startDate = dateList[1]
            val endDate = dateList[2]
            var beforeStartTime = 0L
            var beforeEndTime = 0L
            beforeStartTime = (startDate?.time ?: 0L) - (currentDate?.time ?: 0L)
            // If the start is still ahead, the view counts to the start. Otherwise it counts to
            // the end, or it shows zeros with no new timer once the end has passed.
            if (beforeStartTime > 0) {
                setTipState(STATE_NOT_START)
                setTime(beforeStartTime)
                countdown(beforeStartTime)
            } else {
                beforeEndTime = (endDate?.time ?: 0L) - (currentDate?.time ?: 0L)
                setTipState(STATE_STARTED)
                if (beforeEndTime > 0) {
                    setTipState(STATE_STARTED)
                    setTime(beforeEndTime)
                    countdown(beforeEndTime)
                } else {
                    setTime("00", "00", "00")
                }
            }
        }

    }

    /**
     * Cancels any running timer before creating a new one with a 1000 ms interval.
     */
    fun countdown(offset: Long) {
        mTimer?.cancel()
        mTimer = ViewCountdownTimer(this, offset, 1000)
        mTimer?.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the timer once the view leaves the window.
        mTimer?.cancel()
        mTimer = null
        super.onDetachedFromWindow()
    }

    data class NeedCountdownTime(var days: String,
                                 var hours: String,
                                 var minutes: String,
                                 var seconds: String) : Serializable {
        companion object {
            /**
             * Each field takes away the larger units already counted. For 90,061,000 ms: d=1,
             * h=25-24=1, m=1501-1440-60=1, s=90061-86400-3600-60=1, giving "01" four times.
             */
            fun fromMillis(millis: Long): NeedCountdownTime {
                val d = millis / 1000L / 60L / 60L / 24L
                val h = millis / 1000L / 60L / 60L - 24L * d
                val m = millis / 1000L / 60L - 24L * d * 60L - 60L * h
                val s = millis / 1000L - 24L * d * 60L * 60L - 60L * h * 60L - 60 * m
                val s1 = String.format("%1$,02d", d)
                val s2 = String.format("%1$,02d", h)
                val s3 = String.format("%1$,02d", m)
                val s4 = String.format("%1$,02d", s)
                return NeedCountdownTime(s1, s2, s3, s4)
            }
        }
    }
}
