/*
 * Holds typed references to the views of the segment_reply_step_pick layout and binds no data to
 * them. A static inflate or bind call yields a root view, the constructor resolves every view into
 * a fixed slot through mapBindings and the id table, and then marks the binding dirty. No variable
 * or observable is declared, so setVariable and onFieldChange refuse everything and
 * executeBindings only clears the dirty state; callers fill the exposed views themselves.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class SegmentReplyStepPickBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array mapBindings returns; slot 0 is the root,
     * so these twelve ids take slots 1 to 12, which is why the constructor asks for 13 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flEmpty;
    public final FrameLayout flSearch;
    public final ImageView imgvEmpty;
    public final LinearLayout llFrom;
    public final LinearLayout llFromGallery;
    public final LinearLayout llFromHistory;
    public final TRecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final TextView tvEmpty;
    public final TextView tvFromBought;
    public final TextView tvFromGallery;
    public final TextView tvFromHistory;
    public final TextView tvSearchAll;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.fl_search, 1);
        sViewsWithIds.put(R.id.tv_search_all, 2);
        sViewsWithIds.put(R.id.tv_from_bought, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.fl_empty, 5);
        sViewsWithIds.put(R.id.imgv_empty, 6);
        sViewsWithIds.put(R.id.tv_empty, 7);
        sViewsWithIds.put(R.id.ll_from, 8);
        sViewsWithIds.put(R.id.ll_from_gallery, 9);
        sViewsWithIds.put(R.id.tv_from_gallery, 10);
        sViewsWithIds.put(R.id.ll_from_history, 11);
        sViewsWithIds.put(R.id.tv_from_history, 12);
    }

    public SegmentReplyStepPickBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields, 0 because this binding
        // observes nothing.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.flEmpty = (FrameLayout) bindings[5];
        this.flSearch = (FrameLayout) bindings[1];
        this.imgvEmpty = (ImageView) bindings[6];
        this.llFrom = (LinearLayout) bindings[8];
        this.llFromGallery = (LinearLayout) bindings[9];
        this.llFromHistory = (LinearLayout) bindings[11];
        this.recyclerView = (TRecyclerView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root sits in slot 0; its plain tag is cleared once mapping is done, and setRootTag
        // below links the root view to this binding instead.
        this.rootLayout.setTag(null);
        this.tvEmpty = (TextView) bindings[7];
        this.tvFromBought = (TextView) bindings[3];
        this.tvFromGallery = (TextView) bindings[10];
        this.tvFromHistory = (TextView) bindings[12];
        this.tvSearchAll = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs this write with the read-and-clear in executeBindings so the two cannot
        // interleave.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags to 0; no view depends on data, so there is nothing to write.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SegmentReplyStepPickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only if asked, and returns
        // the binding for that layout, hence the cast.
        return (SegmentReplyStepPickBinding) DataBindingUtil.inflate(inflater, R.layout.segment_reply_step_pick, root, attachToRoot, bindingComponent);
    }

    public static SegmentReplyStepPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPickBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then routes through
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.segment_reply_step_pick, null, false), bindingComponent);
    }

    public static SegmentReplyStepPickBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPickBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding is allowed only on a view carrying this layout's tag; any other tag, null
        // included, throws a RuntimeException that quotes the tag.
        if ("layout/segment_reply_step_pick_0".equals(view.getTag())) {
            return new SegmentReplyStepPickBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
