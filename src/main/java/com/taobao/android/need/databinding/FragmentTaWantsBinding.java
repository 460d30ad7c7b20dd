/*
 * Binds the ta-wants layout, which has no data variables. The constructor captures nine views,
 * including two ViewStubs wrapped in ViewStubProxy objects. executeBindings only forwards pending
 * bindings to whichever of those stubs have been inflated. Bit 0x2, set by invalidateAll, is the
 * only dirty bit this class sets.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.FixedRefreshLayout;
import com.taobao.android.need.basic.widget.NeedBanner;

public class FragmentTaWantsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarLayout;
    public final NeedBanner banner;
    public final FixedRefreshLayout refreshLayout;
    /**
     * The views inside each stub exist only after it is inflated; until then the proxy's
     * getBinding returns null.
     */
    public final ViewStubProxy errorViewStub;
    public final ViewStubProxy itemsViewStub;
    public final TabLayout tabLayout;
    public final TextView moreText;
    public final View lineView;
    public final ViewPager viewPager;

    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.vs_items, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.vs_error, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }

    public FragmentTaWantsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observed fields, so a rebind here comes only from invalidateAll or a
        // direct request.
        super(bindingComponent, root, 0);

        // Nine slots: 0 is the root and 1 to 8 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        this.appBarLayout = (AppBarLayout) bindings[1];
        this.banner = (NeedBanner) bindings[2];
        this.refreshLayout = (FixedRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.errorViewStub = new ViewStubProxy((ViewStub) bindings[6]);
        // Links the stub's future binding to this one, so inflating the stub creates a child
        // binding with this binding's component.
        this.errorViewStub.setContainingBinding(this);
        this.itemsViewStub = new ViewStubProxy((ViewStub) bindings[4]);
        this.itemsViewStub.setContainingBinding(this);
        this.tabLayout = (TabLayout) bindings[7];
        this.moreText = (TextView) bindings[3];
        this.lineView = (View) bindings[5];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Accepts id 9 without storing anything, since the layout has no variable to bind; any
        // other id returns false.
        boolean variableSet = 9 == variableId;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared so hasPendingBindings turns false; their value is not otherwise
        // used here.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only an inflated stub has a binding; running its pending bindings here keeps the stub's
        // views current on each pass of this binding.
        if (this.errorViewStub.getBinding() != null) {
            this.errorViewStub.getBinding().executePendingBindings();
        }
        if (this.itemsViewStub.getBinding() != null) {
            this.itemsViewStub.getBinding().executePendingBindings();
        }
    }

    public static FragmentTaWantsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTaWantsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTaWantsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ta_wants, root, attachToRoot, bindingComponent);
    }
    public static FragmentTaWantsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTaWantsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ta_wants, null, false), bindingComponent);
    }
    public static FragmentTaWantsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTaWantsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag; any other view throws instead of being bound.
        if ("layout/fragment_ta_wants_0".equals(view.getTag())) {
            return new FragmentTaWantsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
