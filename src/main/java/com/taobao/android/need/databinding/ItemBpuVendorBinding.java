/*
 * Renders one VendorData into a card row from item_bpu_vendor: an avatar image, a name, a logo
 * image, a description and a price. setVendor or setVariable stores the item and raises dirty bit
 * 0x1, and invalidateAll raises 0x2. executeBindings snapshots and clears the flags, reads five
 * values from the item and writes them to the views. Only the logo image and the description text
 * have their visibility driven by the data; the avatar, name and price are written on each pass
 * but never hidden here.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.bpu.vendorlist.vm.VendorData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemBpuVendorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final MyCardView cardView;
    /**
     * Despite its name, this AvatarView receives getAvatar(); the item's logo URL goes to
     * mboundView3 instead.
     */
    public final AvatarView logo;
    public final TextView nameText;
    /**
     * Held by reference and never observed; the getters run only during a rebind pass.
     */
    private com.taobao.android.need.bpu.vendorlist.vm.VendorData mItem;
    private final com.taobao.uikit.extend.feature.view.TUrlImageView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private long mDirtyFlags = -1;

    public ItemBpuVendorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views are mapped: card 0, avatar 1, name 2, logo image 3, description 4 and price 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.logo = (AvatarView) bindings[1];
        this.logo.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.mboundView3 = (TUrlImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2, which still passes the 0x3 checks, so every
            // field is re-read.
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
                // Only id 13 is handled, and it must be a VendorData or null or the cast throws
                // ClassCastException; other ids return false.
                setVendor((com.taobao.android.need.bpu.vendorlist.vm.VendorData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVendor(com.taobao.android.need.bpu.vendorlist.vm.VendorData Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String itemAvatar = null;
        int vendorLogoJavaLangObjectNullVISIBLEGONE = 0;
        boolean vendorDescJavaLangObjectNull = false;
        VendorData Item;
        String itemLogo = null;
        java.lang.CharSequence vendorPrice = null;
        boolean vendorLogoJavaLangObjectNull = false;
        int vendorDescJavaLangObjectNullVISIBLEGONE = 0;
        String vendorName = null;
        String vendorDesc = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setVendor during the pass raises a new bit
            // and schedules another rebind.
            mDirtyFlags = 0;
        }
        Item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves all five values null, so the logo image and the description go
            // GONE and the other views receive null.
            if (Item != null) {
                // read Item.avatar
                itemAvatar = Item.getAvatar();
                // read Item.price
                vendorPrice = Item.getPrice();
                // read Item.desc
                vendorDesc = Item.getDesc();
                // read Item.name
                vendorName = Item.getName();
                // read Item.logo
                itemLogo = Item.getLogo();
            }


            // Both booleans are true when the value is non-null, whatever their names suggest, and
            // true maps to VISIBLE below; an empty description is still non-null and stays
            // visible.
            vendorDescJavaLangObjectNull = (vendorDesc) != (null);
            vendorLogoJavaLangObjectNull = (itemLogo) != (null);
            if ((dirtyFlags & 0x3L) != 0) {

                if (vendorDescJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (vendorLogoJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read !(vendorDesc != null) ? View.GONE : View.VISIBLE
            vendorDescJavaLangObjectNullVISIBLEGONE = ((vendorDescJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            // read !(vendorLogo != null) ? View.GONE : View.VISIBLE
            vendorLogoJavaLangObjectNullVISIBLEGONE = ((vendorLogoJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: logo "u", desc null and price "9" give a visible logo image loaded from "u", a
        // GONE description set to null, and price text "9".
        if ((dirtyFlags & 0x3L) != 0) {


            this.logo.setImageUrl(itemAvatar);
            TextViewBindingAdapter.setText(this.nameText, vendorName);
            this.mboundView3.setVisibility(vendorLogoJavaLangObjectNullVISIBLEGONE);
            this.mboundView3.setImageUrl(itemLogo);
            TextViewBindingAdapter.setText(this.mboundView4, vendorDesc);
            this.mboundView4.setVisibility(vendorDescJavaLangObjectNullVISIBLEGONE);
            // The price is a CharSequence, so any styling spans it carries reach the TextView.
            TextViewBindingAdapter.setText(this.mboundView5, vendorPrice);
        }
    }
    public static ItemBpuVendorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuVendorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBpuVendorBinding>inflate(inflater, com.taobao.android.need.R.layout.item_bpu_vendor, root, attachToRoot, bindingComponent);
    }
    public static ItemBpuVendorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuVendorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_bpu_vendor, null, false), bindingComponent);
    }
    public static ItemBpuVendorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuVendorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout with a RuntimeException.
        if (!"layout/item_bpu_vendor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBpuVendorBinding(bindingComponent, view);
    }
}
