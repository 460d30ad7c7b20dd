/*
 * Gives typed access to the toolbar, tab layout and view pager of the offer list layout. The
 * layout has no variables or observable fields, so beyond the view lookup in the constructor each
 * binding step only manages the pending flag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.need.R;

/**
 * The public fields are the whole use of this class. The root container sits in slot 0, and the
 * three views with ids sit in slots 1 to 3.
 */
public class OfferListActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    public final LinearLayout containerLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;
    static {
        // These ids fill slots 1 to 3 of the four-entry array from mapBindings. Slot 0 is the
        // root, which is found by its tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }

    public OfferListActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, as nothing in the layout watches a field.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the other three views were found by id.
        this.containerLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It only makes hasPendingBindings true until the empty
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch has no cases because the layout declares no variables, so every id falls
        // through to false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change is handled and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static OfferListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OfferListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OfferListActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.activity_offer_list, root, attachToRoot, bindingComponent);
    }
    public static OfferListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OfferListActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.activity_offer_list, null, false), bindingComponent);
    }
    public static OfferListActivityBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OfferListActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for activity_offer_list; any other tag, or no tag, throws.
        if (!"layout/activity_offer_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfferListActivityBinding(bindingComponent, view);
    }
}
