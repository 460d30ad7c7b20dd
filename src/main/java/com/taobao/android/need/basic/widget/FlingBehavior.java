/*
 * Adjusts app bar flings. onNestedPreScroll records the direction of the latest pre-scroll, and
 * onNestedFling forces the fling velocity's sign to match it before handing off to the standard
 * AppBarLayout behavior. For upward flings over a RecyclerView, it also sets the consumed flag
 * from how far the list has scrolled.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * True when the last pre-scroll had positive dy; it is recorded after the superclass has
     * handled that pre-scroll.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // Flips the sign when it disagrees with the recorded direction, e.g. velocityY 800 after a
        // pre-scroll with dy -10 becomes -800.
        if(velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown){
            velocityY = velocityY*-1;
        }

        // velocityY < 0 means fling upward
        if(target instanceof RecyclerView && velocityY < 0){
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPos = recyclerView.getChildAdapterPosition(firstChild);
            // The first visible child at adapter position 5 gives true; at position 0 or 1 it
            // gives false.
            consumed = childAdapterPos > 1;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
