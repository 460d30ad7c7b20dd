/*
 * Hides a floating action button while nested content scrolls or flings toward positive y, and
 * shows it again on motion the other way, once installed as the button's CoordinatorLayout
 * behavior.
 */
package com.taobao.android.need.basic.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.util.AttributeSet
import android.view.View

class ScrollingFabBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<FloatingActionButton>(context, attrs) {

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout?, child: FloatingActionButton?, directTargetChild: View?, target: View?, nestedScrollAxes: Int): Boolean {
        // Accepting every nested scroll, on any axis, is what lets the scroll and fling callbacks
        // below reach this behavior.
        return true
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout?, child: FloatingActionButton?, target: View?, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Both deltas must be zero or positive to hide, so a scroll with dyConsumed 0 and
        // dyUnconsumed -5 shows the button.
        if (dyConsumed >= 0 && dyUnconsumed >= 0) {
            child?.hide()
        } else {
            child?.show()
        }
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout?, child: FloatingActionButton?, target: View?, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // A velocity of exactly 0 counts as downward and hides the button; false leaves the fling
        // itself to the scrolling view.
        return if (velocityY >=0) {
            child?.hide()
            false
        } else {
            child?.show()
            false
        }
    }
}
