/*
 * Binds the search hint row on the discover screen, a layout whose views carry no binding
 * expressions. The constructor maps the root and the tip text view and exposes the tip text for
 * outside code. executeBindings only clears the dirty flag, so this class writes nothing into the
 * views. Instances come from the inflate or bind factories, and bind insists on this layout's root
 * tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;

/**
 * 发现页的搜索提示展示绑定
 * <p/>
 */
public class ItemDiscoverSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the tip text by id to slot 1 of the bindings array; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.discover_search_tip_text, 1);
    }

    // views
    public final TextView tipText;
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public ItemDiscoverSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // tipText keeps its tag because it was found by id, while the root's mapping tag is
        // cleared below.
        this.tipText = (TextView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 means rebind everything; hasPendingBindings reports true while it
            // is set.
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
        // No variables exist, so every id returns false and nothing is stored.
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
            dirtyFlags = this.dirtyFlags;
            // Clearing is the whole pass; afterwards hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    public static ItemDiscoverSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDiscoverSearchBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_discover_search, root, attachToRoot, bindingComponent);
    }

    public static ItemDiscoverSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_discover_search, null, false), bindingComponent);
    }

    public static ItemDiscoverSearchBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag when the view is not this layout's root,
        // a null tag included.
        if (!"layout/item_discover_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoverSearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
