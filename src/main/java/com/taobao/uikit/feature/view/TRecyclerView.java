/*
 * Shows a wrapped adapter whose rows are, in order, the header views, the rows of the adapter
 * passed to setAdapter, and the footer views. WrapAdapter maps each list position to one of these
 * three ranges and shifts it back by the header count before calling the raw adapter. Each header
 * and footer view gets its own negative view type from a shared counter; onCreateViewHolder uses
 * that type to find the view again and wraps it in a HeaderViewHolder or FooterViewHolder, which
 * is never bound. Click listeners are set on adapter rows at bind time and report positions of the
 * whole list. Features are kept in a list and given this view as host.
 */
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A RecyclerView that wraps its adapter so that header views come before the adapter's rows and
 * footer views after them, and that carries features (drag to refresh, ...).
 */
public class TRecyclerView extends RecyclerView {
    /**
     * Header and footer view types count down from this value, so the first view gets -0x100001;
     * typeOf stores each type in mViewTypes and hands the same one back on later calls.
     */
    private static final int TYPE_BASE = -0x100000;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final List<AbsFeature<? super RecyclerView>> mFeatures = new ArrayList<>();
    /** view type of each header/footer view, so the wrapper can tell them apart */
    private final Map<View, Integer> mViewTypes = new WeakHashMap<>();
    private int mNextViewType = TYPE_BASE;
    private Adapter mRawAdapter;
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TRecyclerView parent, View view, int position, long id);
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TRecyclerView(Context context) {
        this(context, null);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // The old wrapper stops listening to its raw adapter before a new one is made, so
            // changes to a replaced adapter no longer reach this list.
            mWrapAdapter.detach();
        }
        mRawAdapter = adapter;
        // A null adapter leaves no wrapper; the header, footer and listener methods then only
        // update their own lists and fields.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * In a grid, header and footer rows take the whole width; the grid's own span lookup is asked
     * about the adapter's rows only, by their position in the adapter given to setAdapter.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The lookup in place before this call is kept and asked about adapter rows only.
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 headers, 10 adapter rows and 3 spans: position 0 gives row -2 and
                    // takes all 3 spans; position 2 asks the kept lookup about row 0; position 12
                    // gives row 10, a footer, and takes all 3 spans.
                    int row = position - mHeaders.size();
                    return mRawAdapter == null || row < 0 || row >= mRawAdapter.getItemCount()
                            ? grid.getSpanCount() : items.getSpanSize(row);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /** The adapter given to setAdapter, without the header and footer rows. */
    public Adapter getRawAdapter() {
        return mRawAdapter;
    }

    public void addHeaderView(View view) {
        addHeaderView(mHeaders.size(), view);
    }

    public void addHeaderView(int index, View view) {
        // A null view, or one already in the header list, is ignored.
        if (view == null || mHeaders.contains(view)) {
            return;
        }
        // Out-of-range indexes are clamped: index 5 with 2 headers inserts at 2, and index -1
        // inserts at 0.
        index = Math.max(0, Math.min(index, mHeaders.size()));
        mHeaders.add(index, view);
        if (mWrapAdapter != null) {
            // a header put first in a list shown from its start shows at the top, not above the screen
            boolean atStart = index == 0 && getChildCount() > 0 && !canScrollVertically(-1) && !canScrollHorizontally(-1);
            // The check above runs before the insertion is reported, while the list still shows
            // its old first row at the top; scrollToPosition(0) then brings the new header into
            // view.
            mWrapAdapter.notifyItemInserted(index);
            if (atStart) {
                scrollToPosition(0);
            }
        }
    }

    public boolean removeHeaderView(View view) {
        int index = mHeaders.indexOf(view);
        if (index < 0) {
            return false;
        }
        mHeaders.remove(index);
        if (mWrapAdapter != null) {
            // a full change, not an animated removal: the row's holder would keep the view attached
            // while the view is added again (its holder is then reused, not created anew)
            mWrapAdapter.notifyDataSetChanged();
        }
        return true;
    }

    public void addFooterView(View view) {
        addFooterView(mFooters.size(), view);
    }

    public void addFooterView(int index, View view) {
        if (view == null || mFooters.contains(view)) {
            return;
        }
        index = Math.max(0, Math.min(index, mFooters.size()));
        mFooters.add(index, view);
        if (mWrapAdapter != null) {
            // Footers come after every header and adapter row: with 1 header and 4 rows, a footer
            // at index 0 is inserted at position 5.
            mWrapAdapter.notifyItemInserted(mHeaders.size() + rawCount() + index);
        }
    }

    public boolean removeFooterView(View view) {
        int index = mFooters.indexOf(view);
        if (index < 0) {
            return false;
        }
        mFooters.remove(index);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged(); // as in removeHeaderView
        }
        return true;
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    /** Rows of the wrapped list: headers, the adapter's items and footers. */
    public int getItemCount() {
        // Counts the same rows as the wrapper's getItemCount, and counts only headers and footers
        // when no adapter is set.
        return mHeaders.size() + rawCount() + mFooters.size();
    }

    private int rawCount() {
        return mRawAdapter == null ? 0 : mRawAdapter.getItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (listener != null && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged(); // the rows shown are bound again
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        if (listener != null && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged(); // the rows shown are bound again
        }
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getOrientation() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }
        // Layout managers that are not linear are treated as vertical.
        return LinearLayoutManager.VERTICAL;
    }

    public boolean addFeature(AbsFeature<? super RecyclerView> feature) {
        if (feature == null || mFeatures.contains(feature)) {
            return false;
        }
        // Unlike TImageView, an added feature of the same class is not replaced; only the same
        // instance is refused.
        feature.setHost(this);
        mFeatures.add(feature);
        return true;
    }

    public boolean removeFeature(Class<?> clazz) {
        for (int i = mFeatures.size() - 1; i >= 0; i--) {
            if (mFeatures.get(i).getClass() == clazz) {
                // The removed feature gets a null host, which lets DragToRefreshFeature take back
                // the scroll listener it added to this view.
                mFeatures.remove(i).setHost(null);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <F> F findFeature(Class<F> clazz) {
        for (AbsFeature<? super RecyclerView> f : mFeatures) {
            if (clazz.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    public void clearFeatures() {
        for (AbsFeature<? super RecyclerView> f : mFeatures) {
            f.setHost(null);
        }
        mFeatures.clear();
    }

    void onRowClick(View view, int position) {
        // A click whose row has no adapter position, that is, when getAdapterPosition returned
        // NO_POSITION, is dropped. The position counts header rows: with 2 headers the first
        // adapter row reports 2, and the id is read from the wrapper at that same position.
        if (mOnItemClickListener != null && position != NO_POSITION) {
            mOnItemClickListener.onItemClick(this, view, position, mWrapAdapter.getItemId(position));
        }
    }

    boolean onRowLongClick(View view, int position) {
        // Returns true, consuming the long press, only when a listener is set and it returns true.
        return mOnItemLongClickListener != null && position != NO_POSITION
                && mOnItemLongClickListener.onItemLongClick(this, view, position, mWrapAdapter.getItemId(position));
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;
        /**
         * Changes the raw adapter reports are passed on unshifted: its users give positions of
         * the whole list (header rows included), as getAdapterPosition() hands them out.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is reported one row at a time, each keeping its offset: moving 2
                // rows from 4 to 7 reports 4 to 7, then 5 to 8.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Stable ids follow the raw adapter. They are set here because setHasStableIds cannot
            // be called once the list observes the wrapper.
            setHasStableIds(adapter.hasStableIds());
            // The raw adapter's change reports reach the list through mObserver until detach() is
            // called.
            adapter.registerAdapterDataObserver(mObserver);
        }

        void detach() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            int h = mHeaders.size();
            int n = mAdapter.getItemCount();
            // Positions fall into three ranges: with 2 headers and 5 rows, positions 0-1 are
            // headers, 2-6 are adapter rows 0-4, and 7 onward are footers.
            if (position < h) {
                return typeOf(mHeaders.get(position));
            }
            if (position >= h + n) {
                return typeOf(mFooters.get(position - h - n));
            }
            return mAdapter.getItemViewType(position - h);
        }

        @Override
        public long getItemId(int position) {
            int h = mHeaders.size();
            if (position >= h && position < h + mAdapter.getItemCount()) {
                return mAdapter.getItemId(position - h);
            }
            // Header and footer rows use their negative view type as id; each such view has its
            // own type, so their ids differ.
            return getItemViewType(position);
        }

        private int typeOf(View view) {
            Integer type = mViewTypes.get(view);
            if (type == null) {
                // The counter is decremented before use, so each new view gets one less than the
                // last type given.
                type = --mNextViewType;
                mViewTypes.put(view, type);
            }
            return type;
        }

        /**
         * Returns null when no view in the list has this type, which tells onCreateViewHolder the
         * type belongs to the raw adapter. Calling typeOf here also gives a type to any view in
         * the list that had none yet.
         */
        private View viewOfType(List<View> views, int viewType) {
            for (View v : views) {
                if (typeOf(v) == viewType) {
                    return v;
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View header = viewOfType(mHeaders, viewType);
            if (header != null) {
                // The header view object itself becomes the row.
                return new HeaderViewHolder(detached(header));
            }
            View footer = viewOfType(mFooters, viewType);
            if (footer != null) {
                return new FooterViewHolder(detached(footer));
            }
            // a row inflated without a parent takes the list's width, as header and footer rows do
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            detached(holder.itemView);
            return holder;
        }

        private View detached(View view) {
            ViewParent p = view.getParent();
            // A view can have only one parent, and adding a view that already has one throws, so
            // it is first removed from its current parent.
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(view);
            }
            // Layout params already set are kept; only a view with none gets full width and
            // content height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows have nothing to bind; adapter rows get their position shifted
            // back by the header count.
            if (holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - mHeaders.size(), payloads);
            // at each bind, so rows made before a listener was set reach it too
            if (mOnItemClickListener != null || mOnItemLongClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, so it stays
                        // correct after rows move.
                        onRowClick(v, holder.getAdapterPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onRowLongClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Recycle, attach and detach callbacks reach the raw adapter only for its own holders.
            if (!(holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }
    }
}
