/*
 * A progress bar for member ratings, with progress measured from 0 to 100. The progress drawable
 * is chosen by level, and progress changes are animated. setMemberProgress keeps one
 * ObjectAnimator in mProgressAnim and reuses it, so repeated calls restart the same animation
 * instead of stacking new ones. Detaching the view cancels that animator. setLevelBackground and
 * setMemberProgress work independently, so callers can set the style and the fill in either order.
 */
package com.taobao.android.need.member.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class MemberRatingBar : ProgressBar {

    companion object {
        val VALUE_LEVEL_1 = 1
        val VALUE_LEVEL_2 = 2
        val VALUE_LEVEL_3 = 3
        val VALUE_LEVEL_4 = 4
        val VALUE_LEVEL_5 = 5
        val VALUE_LEVEL_6 = 6
        /**
         * Kept apart from the level numbers 1 to 6; it selects the mission-style drawable.
         */
        val VALUE_LEVEL_MISSION = 100

        /**
         * ObjectAnimator resolves this property name to the ProgressBar's setProgress setter.
         */
        val KEY_PROGRESS = "progress"

        /**
         * The level a mission bar shows: the mission style.
         */
        @JvmStatic
        fun getDefaultLevel(): Int = VALUE_LEVEL_MISSION
    }

    //进度条动画
    var mProgressAnim: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // With max at 100, progress reads as a percentage: setMemberProgress(40) fills 40% of the
        // bar. ProgressBar clamps values above max.
        max = 100
    }

    /**
     * Each call animates from 0 rather than from the current progress: after 30, a call with 70
     * runs 0→70 over one second, slowing toward the end.
     */
    fun setMemberProgress(progress: Int) {
        val mProgressProp = PropertyValuesHolder.ofInt(KEY_PROGRESS, 0, progress)
        if (mProgressAnim == null) {
            val anim = ObjectAnimator.ofPropertyValuesHolder(this, mProgressProp)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 1000
            mProgressAnim = anim
        } else {
            // Later calls replace the values on the existing animator, and start() restarts it if
            // it is still running.
            mProgressAnim?.setValues(mProgressProp)
        }
        mProgressAnim?.start()
    }

    /**
     * Levels 5 and 6 share the lv5 drawable. Any level not listed leaves the current progress
     * drawable unchanged.
     */
    fun setLevelBackground(level: Int) {
        if (level == VALUE_LEVEL_1) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_lv1)
        } else if (level == VALUE_LEVEL_2) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_lv2)
        } else if (level == VALUE_LEVEL_3) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_lv3)
        } else if (level == VALUE_LEVEL_4) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_lv4)
        } else if (level == VALUE_LEVEL_5 || level == VALUE_LEVEL_6) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_lv5)
        }else if (level == VALUE_LEVEL_MISSION) {
            progressDrawable = NeedUtils.getDrawable(R.drawable.layerlist_member_rating_bar_mission)
        }
    }

    override fun onDetachedFromWindow() {
        if (mProgressAnim != null) {
            // Stops the animator, which references this view, from updating progress after the
            // view leaves the window.
            mProgressAnim!!.cancel()
        }
        super.onDetachedFromWindow()
    }

}
