/*
 * Binds the brand recommendation container on the discover screen, a layout with only a
 * FrameLayout root and no variables or expressions. The constructor maps the root and calls
 * invalidateAll, which schedules a pass that merely clears the dirty flag. This binding therefore
 * writes nothing into its views. Instances come from the inflate or bind factories, and bind first
 * checks the root's tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.need.R;

/**
 * 发现页的品牌推荐绑定
 * <p/>
 */
public class ItemDiscoverRmdBdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so mapBindings fills only slot 0, with the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout root;
    /**
     * The single bit 0x1 means rebind everything; -1 keeps hasPendingBindings true until
     * executeBindings resets it to zero.
     */
    private long dirtyFlags = -1;

    public ItemDiscoverRmdBdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // With no variables declared, every id is rejected and the passed object is ignored.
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
            // Resetting the flags is the whole pass; afterwards hasPendingBindings returns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemDiscoverRmdBdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdBdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDiscoverRmdBdBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_discover_rmd_bd, root, attachToRoot, bindingComponent);
    }

    public static ItemDiscoverRmdBdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdBdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_discover_rmd_bd, null, false), bindingComponent);
    }

    public static ItemDiscoverRmdBdBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverRmdBdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException carrying the found tag when the view is not this layout's
        // root, a null tag included.
        if (!"layout/item_discover_rmd_bd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoverRmdBdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
