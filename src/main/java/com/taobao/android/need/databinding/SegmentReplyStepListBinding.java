/*
 * Gives typed access to the views of a layout that binds no values: a history area with a
 * clear-searches text and a brick layout, plus a list container. setVariable accepts no variable,
 * onFieldChange reacts to nothing, and executeBindings only clears the dirty flag. Instances come
 * from inflate or bind, which check the root view's layout tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.uikit.component.BrickLayout;

public class SegmentReplyStepListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view apart from the root is found by id, in slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final BrickLayout historyBricks;
    public final FrameLayout rootLayout;
    public final FrameLayout listContainer;
    public final RelativeLayout historyLayout;
    public final TextView clearSearchesText;

    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rl_history, 1);
        sViewsWithIds.put(R.id.tv_clear_searches, 2);
        sViewsWithIds.put(R.id.bl_history, 3);
        sViewsWithIds.put(R.id.fl_list_container, 4);
    }

    public SegmentReplyStepListBinding(DataBindingComponent bindingComponent, View root) {
        // No local observables, since there are no binding expressions.
        super(bindingComponent, root, 0);
        // Five slots: the tagged root at 0 plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.historyBricks = (BrickLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root carries a binding tag, so it is the only view with a tag to clear.
        this.rootLayout.setTag(null);
        this.listContainer = (FrameLayout) bindings[4];
        this.historyLayout = (RelativeLayout) bindings[1];
        this.clearSearchesText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; hasPendingBindings reports true until a pass clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so any attempt to set a variable on this binding is reported
        // as not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole pass; no view is written, so hasPendingBindings turns
            // false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SegmentReplyStepListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      DataBindingComponent bindingComponent) {
        return (SegmentReplyStepListBinding) DataBindingUtil.inflate(inflater,
            R.layout.segment_reply_step_list, root, attachToRoot, bindingComponent);
    }

    public static SegmentReplyStepListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepListBinding inflate(LayoutInflater inflater,
                                                      DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.segment_reply_step_list,
            null, false), bindingComponent);
    }

    public static SegmentReplyStepListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not inflated from this layout lacks the tag and causes a RuntimeException naming
        // the tag it carried.
        if (!"layout/segment_reply_step_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SegmentReplyStepListBinding(bindingComponent, view);
    }
}
