/*
 * Slides the attached view off the bottom edge when nested vertical scrolling moves the content
 * forward, and slides it back when the content moves the other way. CoordinatorLayout opts in
 * through onStartNestedScroll for vertical scrolls only, then reports each step to onNestedScroll.
 * animateToState compares the requested state with the stored one and animates only on a change,
 * reusing one lazily created animator.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.util.AttributeSet;
import android.view.View;

public class BottomScrollingBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Last state animated to: 0 before any scroll, 1 shown, 2 hidden. Because it is compared
     * first, a run of scroll events in one direction starts only one animation.
     */
    private int scrollState;
    private ViewPropertyAnimatorCompat animator;

    public BottomScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // state 2: content scrolled up, hide the view; state 1: content scrolled down, show it
        if (dyConsumed > 0) {
            animateToState(child, 2);
        } else if (dyConsumed < 0) {
            animateToState(child, 1);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves the fling to others; only scroll steps change the state here.
        return false;
    }

    private void animateToState(View view, int state) {
        if (scrollState != state) {
            prepareAnimator(view);
            // State 1 returns to the laid-out position; state 2 moves down by the view's full
            // height, e.g. a 56 px bar ends 56 px below its place.
            animator.translationY(state == 1 ? 0.0F
                    : view.getHeight()).start();
            scrollState = state;
        }
    }

    private void prepareAnimator(View view) {
        if (animator == null) {
            animator = ViewCompat.animate(view);
            animator.setDuration(300L);
            animator.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
        } else {
            // Cancelling first stops a half-finished translation, so a quick reversal starts from
            // where the view currently is.
            animator.cancel();
        }
    }
}
