package com.taobao.uikit.feature.features;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Pull-to-refresh at the start of a list (positive drag) and load-more at its end (negative
 * drag). With negative drag on "auto", reaching the last row asks the listener for more; the
 * listener reports back with onDragRefreshComplete(), and setNegativeRefreshFinish(true) says
 * there is nothing more to load.
 */
public class DragToRefreshFeature extends AbsFeature<RecyclerView> {

    public enum DRAG_STATE {
        WAITING_LOAD_MORE, LOADING, END
    }

    /** Old listener form: one call per direction. */
    public interface OnDragToRefreshListener {
        enum DRAG_DIRECTION {
            POSITIVE, NEGATIVE
        }

        void onDragPositive();

        void onDragNegative();
    }

    /** Newer listener form; it is also an OnDragToRefreshListener. */
    public interface OnDragRefreshListener extends OnDragToRefreshListener {
        void onPositiveDragRefresh();

        void onNegativeDragRefresh();

        boolean needDragToRefresh(DRAG_DIRECTION direction);

        @Override
        default void onDragPositive() {
            if (needDragToRefresh(DRAG_DIRECTION.POSITIVE)) {
                onPositiveDragRefresh();
            }
        }

        @Override
        default void onDragNegative() {
            if (needDragToRefresh(DRAG_DIRECTION.NEGATIVE)) {
                onNegativeDragRefresh();
            }
        }
    }

    private final int mOrientation;
    private boolean mPositiveEnabled = true;
    private boolean mNegativeEnabled;
    private boolean mNegativeAuto;
    private boolean mNegativeFinished;
    private boolean mRefreshing;
    private int mLastTriggerCount = -1;
    private DRAG_STATE mNegativeState = DRAG_STATE.WAITING_LOAD_MORE;
    private OnDragToRefreshListener mListener;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkNegative(recyclerView, mOrientation == LinearLayoutManager.HORIZONTAL ? dx : dy);
        }
    };

    public DragToRefreshFeature(Context context, int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setHost(RecyclerView host) {
        if (mHost != null) {
            mHost.removeOnScrollListener(mScrollListener);
        }
        super.setHost(host);
        if (host != null) {
            host.addOnScrollListener(mScrollListener);
        }
    }

    public void enablePositiveDrag(boolean enable) {
        mPositiveEnabled = enable;
    }

    public void enableNegativeDrag(boolean enable) {
        mNegativeEnabled = enable;
    }

    public void setNegativeDragAuto(boolean auto) {
        mNegativeAuto = auto;
    }

    public void setOnDragToRefreshListener(OnDragToRefreshListener listener) {
        mListener = listener;
    }

    /** The load started by a drag has finished (with or without new rows). */
    public void onDragRefreshComplete() {
        mRefreshing = false;
        if (mNegativeState == DRAG_STATE.LOADING) {
            mNegativeState = DRAG_STATE.WAITING_LOAD_MORE;
        }
    }

    public void refreshComplete() {
        onDragRefreshComplete();
    }

    /** true: no more rows to load, the end drag stops asking; false: it may ask again. */
    public void setNegativeRefreshFinish(boolean finished) {
        mNegativeFinished = finished;
        mNegativeState = finished ? DRAG_STATE.END : DRAG_STATE.WAITING_LOAD_MORE;
        if (!finished) {
            mLastTriggerCount = -1;
        }
    }

    public boolean isNegativeRefreshFinish() {
        return mNegativeFinished;
    }

    public void setNegativeDragState(DRAG_STATE state) {
        mNegativeState = state;
        mNegativeFinished = state == DRAG_STATE.END;
        if (state != DRAG_STATE.LOADING) {
            mRefreshing = false;
        }
        if (state == DRAG_STATE.WAITING_LOAD_MORE) {
            mLastTriggerCount = -1;
        }
    }

    public DRAG_STATE getNegativeDragState() {
        return mNegativeState;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a pull-to-refresh as if the user had pulled the list's start. */
    public void setPositiveRefreshing() {
        if (mPositiveEnabled && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onDragPositive();
        }
    }

    private void checkNegative(RecyclerView rv, int delta) {
        if (!mNegativeEnabled || !mNegativeAuto || mNegativeFinished || mRefreshing || mListener == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        // a layout pass (no scroll) asks again only when the rows changed since the last ask
        if (delta < 0 || (delta == 0 && count == mLastTriggerCount)) {
            return;
        }
        if (lastVisible(rv) >= count - 1) {
            mLastTriggerCount = count;
            if (mListener instanceof OnDragRefreshListener && !((OnDragRefreshListener) mListener)
                    .needDragToRefresh(OnDragToRefreshListener.DRAG_DIRECTION.NEGATIVE)) {
                return;
            }
            mRefreshing = true;
            mNegativeState = DRAG_STATE.LOADING;
            mListener.onDragNegative();
        }
    }

    private static int lastVisible(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }
}
