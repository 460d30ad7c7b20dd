/*
 * Data-binding class for activity_global_offer that has no bound variables. It exposes the
 * toolbar, four linear layouts and two text views as final fields, all found once when it is
 * built. Each inflate overload and each bind overload ends in the constructor. The constructor
 * maps the view tree into eight slots, stores the binding on the root and marks it dirty, so the
 * following rebind only resets the flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.taobao.android.need.R;

public class ActivityGlobalOfferBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot per view id for mapBindings, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final LinearLayout jumpingLayout;
    public final TextView continueToOfferText;
    public final LinearLayout offeringLayout;
    public final LinearLayout offerSuccessLayout;
    public final LinearLayout offerFailLayout;
    public final TextView reOfferText;
    /**
     * Starts with every bit set, so the binding is pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // The ids take slots 1 to 7 in the same order as the casts in the constructor; reordering
        // one side without the other breaks a cast.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_global_offer_jumping, 2);
        sViewsWithIds.put(R.id.tv_continue_to_offer, 3);
        sViewsWithIds.put(R.id.ll_global_offering, 4);
        sViewsWithIds.put(R.id.ll_global_offer_success, 5);
        sViewsWithIds.put(R.id.ll_global_offer_fail, 6);
        sViewsWithIds.put(R.id.tv_re_offer, 7);
    }

    /**
     * Uses DataBindingUtil's default component when none is passed.
     */
    public static ActivityGlobalOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGlobalOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast is sound because DataBindingUtil chooses the binding class from the layout id.
        return (ActivityGlobalOfferBinding)DataBindingUtil.inflate(inflater, R.layout.activity_global_offer, root, attachToRoot, bindingComponent);
    }

    public static ActivityGlobalOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGlobalOfferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and hands the root to bind, so the tag check is not skipped.
        return bind(inflater.inflate(R.layout.activity_global_offer, null, false), bindingComponent);
    }

    public static ActivityGlobalOfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGlobalOfferBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root that lacks "layout/activity_global_offer_0" as its tag did not come from this
        // layout; it throws rather than mapping the wrong views.
        if (!"layout/activity_global_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityGlobalOfferBinding(bindingComponent, view);
        }
    }

    public ActivityGlobalOfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven ids registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Removes the layout tag from the root once bind has checked it.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar)bindings[1];
        this.jumpingLayout = (LinearLayout)bindings[2];
        this.continueToOfferText = (TextView)bindings[3];
        this.offeringLayout = (LinearLayout)bindings[4];
        this.offerSuccessLayout = (LinearLayout)bindings[5];
        this.offerFailLayout = (LinearLayout)bindings[6];
        this.reOfferText = (TextView)bindings[7];
        // Stores the binding on the root so it can be found again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit is enough because there are no variables.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Readers and writers of the flag all hold this object's lock.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view depends on data.
            this.mDirtyFlags = 0L;
        }
    }
}
