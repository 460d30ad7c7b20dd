/*
 * Data-binding class for activity_i_rmd that has no bound variables. It finds the toolbar and the
 * fragment container once and exposes them as final fields. bind rejects a view without this
 * layout's tag. The constructor maps three slots, keeps itself on the root and requests a rebind
 * that only clears the dirty flag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.taobao.android.need.R;

public class IRmdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two ids to slots 1 and 2; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final FrameLayout fragmentContainer;
    /**
     * Starts with all bits set, so the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    /**
     * Falls back to DataBindingUtil's default component.
     */
    public static IRmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IRmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast is sound because DataBindingUtil selects the binding class from the layout id.
        return (IRmdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_i_rmd, root, attachToRoot, bindingComponent);
    }

    public static IRmdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IRmdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and binds through the tag-checking path.
        return bind(inflater.inflate(R.layout.activity_i_rmd, null, false), bindingComponent);
    }

    public static IRmdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IRmdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/activity_i_rmd_0" throws, so a view from another layout is
        // never cast to these fields.
        if (!"layout/activity_i_rmd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IRmdBinding(bindingComponent, view);
        }
    }

    public IRmdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the toolbar and the container.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar)bindings[1];
        this.fragmentContainer = (FrameLayout)bindings[2];
        // Stores this binding on the root view for later lookup.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices with no variables; requestRebind schedules the pass.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag; there is nothing else to bind.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
