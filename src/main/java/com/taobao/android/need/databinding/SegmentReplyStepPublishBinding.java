/*
 * Wraps the views of the segment_reply_step_publish layout as typed fields with no data binding
 * behind them. Creation runs through inflate or bind, the constructor places each view from the
 * mapBindings array into its field and marks the binding dirty. With no variables, setVariable and
 * onFieldChange always answer false and executeBindings just resets the pending flag, so all
 * content is set by callers through the public fields.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.android.need.R;

public class SegmentReplyStepPublishBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot table; slot 0 is the root ScrollView, the nine ids take slots 1 to 9,
     * giving the 10 slots requested in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgvDetail;
    public final LinearLayout llGoodItems;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 1.
     */
    private long mDirtyFlags = -1;
    /**
     * The root ScrollView is kept private; callers reach it through getRoot().
     */
    private final ScrollView scrollView;
    public final RelativeLayout rlAdd;
    public final RelativeLayout rlDetail;
    public final TextView tvAdd;
    public final TextView tvAddTips;
    public final TextView tvSysTips;
    public final TextView tvTips;
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.ll_good_items, 1);
        sViewsWithIds.put(R.id.rl_add, 2);
        sViewsWithIds.put(R.id.tv_add, 3);
        sViewsWithIds.put(R.id.tv_add_tips, 4);
        sViewsWithIds.put(R.id.imgv_detail, 5);
        sViewsWithIds.put(R.id.rl_detail, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_tips, 8);
        sViewsWithIds.put(R.id.tv_sys_tips, 9);
    }

    public SegmentReplyStepPublishBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgvDetail = (ImageView) bindings[5];
        this.llGoodItems = (LinearLayout) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then ties the root to this
        // binding.
        this.scrollView.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[2];
        this.rlDetail = (RelativeLayout) bindings[6];
        this.tvAdd = (TextView) bindings[3];
        this.tvAddTips = (TextView) bindings[4];
        this.tvSysTips = (TextView) bindings[9];
        this.tvTips = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[7];
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded so this write cannot interleave with the read-and-clear in executeBindings.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to compute or write; the pass only clears the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SegmentReplyStepPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under root, attaching only when attachToRoot is true, and casts the binding
        // DataBindingUtil returns for this layout.
        return (SegmentReplyStepPublishBinding) DataBindingUtil.inflate(inflater, R.layout.segment_reply_step_publish, root, attachToRoot, bindingComponent);
    }

    public static SegmentReplyStepPublishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPublishBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params apply, then checked and wrapped by
        // bind.
        return bind(inflater.inflate(R.layout.segment_reply_step_publish, null, false), bindingComponent);
    }

    public static SegmentReplyStepPublishBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentReplyStepPublishBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or untagged, throws a RuntimeException naming the
        // tag it found.
        if ("layout/segment_reply_step_publish_0".equals(view.getTag())) {
            return new SegmentReplyStepPublishBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
