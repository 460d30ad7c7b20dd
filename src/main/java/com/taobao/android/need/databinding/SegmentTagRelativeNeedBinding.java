/*
 * Exposes the image and text views of the segment_tag_relative_need layout as typed fields with no
 * data bound to them. Inflation or bind produces the root, the constructor takes each view from
 * its mapBindings slot and marks the binding dirty, and executeBindings merely clears that flag.
 * Callers set the image and text through the public fields.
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
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SegmentTagRelativeNeedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table: the root FrameLayout is slot 0, the image and text ids take slots 1 and 2,
     * matching the 3 slots the constructor requests.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TUrlImageView relativeImage;
    public final TextView relativeText;
    private final FrameLayout frameLayout;
    /**
     * All bits set until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tag_answer_relative_image, 1);
        sViewsWithIds.put(R.id.tag_answer_relative_text, 2);
    }

    public SegmentTagRelativeNeedBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, as nothing here is data bound.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // The root stays private and reachable through getRoot(); its plain tag is cleared before
        // setRootTag ties it to this binding.
        this.frameLayout.setTag(null);
        this.relativeImage = (TUrlImageView) bindings[1];
        this.relativeText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked against the read-and-clear in executeBindings.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears pending state; there is no bound value to apply.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SegmentTagRelativeNeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagRelativeNeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under root, attaching only when asked, and casts the binding DataBindingUtil
        // returns.
        return (SegmentTagRelativeNeedBinding) DataBindingUtil.inflate(inflater, R.layout.segment_tag_relative_need, root, attachToRoot, bindingComponent);
    }

    public static SegmentTagRelativeNeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagRelativeNeedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params apply, then checked by bind.
        return bind(inflater.inflate(R.layout.segment_tag_relative_need, null, false), bindingComponent);
    }

    public static SegmentTagRelativeNeedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagRelativeNeedBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged view or one from another layout throws a RuntimeException that names its
        // tag.
        if ("layout/segment_tag_relative_need_0".equals(view.getTag())) {
            return new SegmentTagRelativeNeedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
