/*
 * Data binding for the about screen layout: it maps the inflated view tree into fields and pushes
 * two strings, version and license, into views. The setters store a value, set a dirty bit (1 for
 * version, 2 for license, 4 for invalidateAll) and request a rebind. executeBindings later reads
 * and clears these bits and updates only the views they cover. An empty or null license hides the
 * buyer-info and license sections.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;

public class ActivityAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the array returned by mapBindings; slots 5 to 13 are
     * filled from this map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flCurrVersion;
    public final FrameLayout flLicense;
    public final FrameLayout flBuyerInfo;
    private final FrameLayout flRoot;
    public final FrameLayout flWelcome;
    public final ImageView imgvTips;
    public final LinearLayout contentLayout;
    private final TextView tvVersion;
    private final LinearLayout llLicense;
    private final TextView tvLicenseText;
    public final Toolbar toolbar;
    public final TextView tvBuyer;
    public final TextView tvLicense;
    public final TextView tvWelcome;
    private String mVersion;
    private String mLicense;
    /**
     * Starts with all bits set; the constructor's call to invalidateAll narrows it to 4, which
     * means every binding must be refreshed.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.layout, 6);
        sViewsWithIds.put(R.id.fl_curr_version, 7);
        sViewsWithIds.put(R.id.tv_buyer, 8);
        sViewsWithIds.put(R.id.imgv_tips, 9);
        sViewsWithIds.put(R.id.fl_welcome, 10);
        sViewsWithIds.put(R.id.tv_welcome, 11);
        sViewsWithIds.put(R.id.fl_license, 12);
        sViewsWithIds.put(R.id.tv_license, 13);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAboutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about_need, root, attachToRoot, bindingComponent);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then runs bind, which checks the tag on the root.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_about_need, null, false), bindingComponent);
    }

    public static ActivityAboutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view is rejected with a
        // RuntimeException.
        if (!"layout/activity_about_need_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityAboutBinding(bindingComponent, view);
        }
    }

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are fourteen slots: 0 to 4 hold the views that executeBindings writes to, and
        // their tags are cleared below after mapping; the rest are plain id lookups.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.flCurrVersion = (FrameLayout)bindings[7];
        this.flLicense = (FrameLayout)bindings[12];
        this.flBuyerInfo = (FrameLayout)bindings[3];
        this.flBuyerInfo.setTag(null);
        this.flWelcome = (FrameLayout)bindings[10];
        this.imgvTips = (ImageView)bindings[9];
        this.contentLayout = (LinearLayout)bindings[6];
        this.flRoot = (FrameLayout)bindings[0];
        this.flRoot.setTag(null);
        this.tvVersion = (TextView)bindings[1];
        this.tvVersion.setTag(null);
        this.llLicense = (LinearLayout)bindings[2];
        this.llLicense.setTag(null);
        this.tvLicenseText = (TextView)bindings[4];
        this.tvLicenseText.setTag(null);
        this.toolbar = (Toolbar)bindings[5];
        this.tvBuyer = (TextView)bindings[8];
        this.tvLicense = (TextView)bindings[13];
        this.tvWelcome = (TextView)bindings[11];
        // invalidateAll runs last, so the first binding pass fills every bound view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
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
        boolean variableSet = true;
        switch(variableId) {
            case 8:
                this.setVersion((String)variable);
                break;
            case 15:
                this.setLicense((String)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setVersion(String Version) {
        this.mVersion = Version;
        // The bit is set under the same lock that executeBindings uses to clear the flags, so a
        // value set during a pass marks the next pass dirty and is not lost.
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setLicense(String License) {
        this.mLicense = License;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags together means later setter calls start a fresh set of
        // dirty bits.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String Version = this.mVersion;
        String License = this.mLicense;
        boolean licenseTextisBlankViewVISIBLEViewGONE = false;
        // Mask 6 covers the license bit or the invalidate-all bit, and mask 5 below covers the
        // version bit or invalidate-all. Example: calling setLicense alone leaves flags at 2, so
        // only the license views update.
        if ((dirtyFlags & 6L) != 0L) {
            licenseTextisBlankViewVISIBLEViewGONE = TextUtils.isEmpty(License);
            if ((dirtyFlags & 6L) != 0L) {
                if (licenseTextisBlankViewVISIBLEViewGONE) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

        }

        if ((dirtyFlags & 6L) != 0L) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. Example: a license of "" or null
            // hides both sections and sets an empty text, while "abc" shows both sections.
            this.flBuyerInfo.setVisibility(licenseTextisBlankViewVISIBLEViewGONE
                    ? 8
                    : 0);
            this.llLicense.setVisibility(licenseTextisBlankViewVISIBLEViewGONE
                    ? 8
                    : 0);
            TextViewBindingAdapter.setText(this.tvLicenseText, License);
        }

        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVersion, Version);
        }
    }


}
