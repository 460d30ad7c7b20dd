/*
 * Displays one BrandBpuItemData in a RelativeLayout row from item_brand_bpu_list: a picture loaded
 * from a URL, a description text and a subscript text. setItem or setVariable stores the item and
 * raises dirty bit 0x1, and invalidateAll raises 0x2. executeBindings snapshots and clears the
 * flags, reads the three values and writes them out. No visibility is computed, so a missing value
 * leaves an empty view in place rather than collapsing it.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.brandbpulist.vm.BrandBpuItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemBrandBpuListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView descText;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView picture;
    public final TextView subScriptText;
    private BrandBpuItemData mItem;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    public ItemBrandBpuListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four views are mapped: root RelativeLayout at 0, picture at 1, description at 2 and
        // subscript at 3. The public fields are assigned out of declaration order so that they
        // match these indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        this.picture = (TUrlImageView) bindings[1];
        this.picture.setTag(null);
        this.subScriptText = (TextView) bindings[3];
        this.subScriptText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2, which still satisfies the 0x3 mask, so all three
            // values are re-read.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                // Only id 13 is accepted, and it must hold a BrandBpuItemData or null or the cast
                // throws ClassCastException; other ids return false.
                setItem((com.taobao.android.need.brandbpulist.vm.BrandBpuItemData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(com.taobao.android.need.brandbpulist.vm.BrandBpuItemData Item) {
        // Keeps the reference only; values are read from the getters at rebind time.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed, so its field changes never trigger a rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.taobao.android.need.brandbpulist.vm.BrandBpuItemData Item;
        String picPicUrl = null;
        String desText = null;
        Spannable subScriptSubScript = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a concurrent setItem keeps its bit for a later
            // pass.
            mDirtyFlags = 0;
        }
        Item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves picture URL, subscript and description all null, and each is
            // still written below.
            if (Item != null) {
                // read Item.picUrl
                picPicUrl = Item.getPicUrl();
                // read Item.subScript
                subScriptSubScript = Item.getSubScript();
                // read Item.des
                desText = Item.getDes();
            }
        }
        // Reading and writing are split into two tests of the same mask; both run together
        // whenever bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {


            TextViewBindingAdapter.setText(this.descText, desText);
            this.picture.setImageUrl(picPicUrl);
            // The subscript is a Spannable, so its styling spans are kept when it reaches the
            // TextView.
            TextViewBindingAdapter.setText(this.subScriptText, subScriptSubScript);
        }
    }
    public static ItemBrandBpuListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBrandBpuListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBrandBpuListBinding>inflate(inflater, com.taobao.android.need.R.layout.item_brand_bpu_list, root, attachToRoot, bindingComponent);
    }
    public static ItemBrandBpuListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBrandBpuListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_brand_bpu_list, null, false), bindingComponent);
    }
    public static ItemBrandBpuListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBrandBpuListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view lacking this layout's root tag with a RuntimeException.
        if (!"layout/item_brand_bpu_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandBpuListBinding(bindingComponent, view);
    }
}
