/*
 * Data-binding class for activity_i_need that has no bound variables. It exposes the app bar,
 * toolbar, tab layout and view pager as final fields, found once when the binding is built. The
 * inflate and bind overloads funnel into the constructor. The constructor maps the five slots,
 * stores the binding on the root and requests one rebind, which only clears the dirty flag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.taobao.android.need.R;

public class INeedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot index per view id for mapBindings; 0 is the root, so the four ids use 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * -1 leaves every bit set, so the binding is pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // These slot numbers must stay in step with the casts in the constructor.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    /**
     * Passes DataBindingUtil's default component when the caller gives none.
     */
    public static INeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static INeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding class that belongs to the layout id, so the cast
        // holds.
        return (INeedBinding)DataBindingUtil.inflate(inflater, R.layout.activity_i_need, root, attachToRoot, bindingComponent);
    }

    public static INeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static INeedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without attaching to a parent; bind still checks its tag.
        return bind(inflater.inflate(R.layout.activity_i_need, null, false), bindingComponent);
    }

    public static INeedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static INeedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a root whose tag is not "layout/activity_i_need_0", including a null tag.
        if (!"layout/activity_i_need_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new INeedBinding(bindingComponent, view);
        }
    }

    public INeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus app bar, toolbar, tab layout and view pager.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // The root's layout tag is cleared after the check.
        this.mboundView0.setTag(null);
        this.appBarLayout = (AppBarLayout)bindings[1];
        this.toolbar = (Toolbar)bindings[2];
        this.tabLayout = (TabLayout)bindings[3];
        this.viewPager = (ViewPager)bindings[4];
        // Stores the binding on the root so it can be found again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit covers everything because no variables exist.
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
        // No variable ids are accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view holds bound data; the pass only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }
}
