/*
 * Shows one ItemMain in a card row inflated from item_bpu_main: a title text, an image loaded from
 * a URL, and a location-and-brand text with two companion views. setItem or setVariable stores the
 * item and raises dirty bit 0x1, and invalidateAll raises 0x2. executeBindings snapshots and
 * clears the flags, reads three strings from the item and turns each null check into a visibility.
 * Each view goes GONE when its source string is null, so a null item collapses the title, the
 * image and the location block at once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.bpu.vm.ItemMain;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemBpuMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Only the card root is public; the five children are reached only through executeBindings.
     */
    public final MyCardView cardView;
    private com.taobao.android.need.bpu.vm.ItemMain mItem;

    private final TextView mboundView1;
    private final View mboundView2;
    private final LinearLayout mboundView3;
    private final com.taobao.uikit.extend.feature.view.TUrlImageView mboundView4;
    private final TextView mboundView5;
    private long mDirtyFlags = -1;

    public ItemBpuMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views are mapped: the card at index 0 and the bound children at indices 1 to 5, in
        // the order the fields below are assigned.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TUrlImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which still satisfies the 0x3 mask, so the next
            // pass re-reads the whole item.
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
            // Only id 13 is handled, and it must carry an ItemMain or null or the cast throws
            // ClassCastException; other ids return false and leave the state as it was.
            case 13:
                setItem((com.taobao.android.need.bpu.vm.ItemMain) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(com.taobao.android.need.bpu.vm.ItemMain Item) {
        // Keeps the reference, not the values: the getters run at rebind time, and later edits to
        // the same item appear only after another setItem or invalidateAll.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed, so changes to its fields never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemLocationAndBrandVISIBLEGONE = 0;
        int itemTitleVISIBLEGONE = 0;
        int itemLocationPicVISIBLEGONE = 0;
        String itemTitle = null;
        String itemLocationAndBrand = null;
        String itemLocationPic = null;
        boolean hasItemLocationAndBrand = false;
        boolean hasItemTitle = false;
        boolean hasItemLocationPic = false;
        ItemMain item;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setItem arriving during this pass raises
            // its own bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item all three strings stay null, so the title, the image and both
            // location views end up GONE and the text views receive null.
            if (item != null) {
                // read item.locationAndBrand
                itemLocationAndBrand = item.getLocationAndBrand();
                // read item.title
                itemTitle = item.getTitle();
                // read item.locationPic
                itemLocationPic = item.getLocationPic();
            }


            // Each flag is true when the value is non-null, and the true case yields VISIBLE. An
            // empty string still counts as present and stays visible.
            hasItemLocationAndBrand = (itemLocationAndBrand) != (null);
            hasItemTitle = (itemTitle) != (null);
            hasItemLocationPic = (itemLocationPic) != (null);
            if ((dirtyFlags & 0x3L) != 0) {

                if (hasItemLocationAndBrand) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (hasItemTitle) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (hasItemLocationPic) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read !(item.locationAndBrand != null) ? View.GONE : View.VISIBLE
            itemLocationAndBrandVISIBLEGONE = ((hasItemLocationAndBrand) ? (View.VISIBLE) : (View.GONE));
            // read !(item.title != null) ? View.GONE : View.VISIBLE
            itemTitleVISIBLEGONE = ((hasItemTitle) ? (View.VISIBLE) : (View.GONE));
            // read !(item.locationPic != null) ? View.GONE : View.VISIBLE
            itemLocationPicVISIBLEGONE = ((hasItemLocationPic) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs for bit 0x1 or 0x2; with no bit set nothing is touched. Example: title "A",
        // locationPic null and locationAndBrand "B" show the title and the location block, while
        // the image is hidden and given a null URL.
        if ((dirtyFlags & 0x3L) != 0) {


            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            this.mboundView1.setVisibility(itemTitleVISIBLEGONE);
            // The plain View at index 2 and the LinearLayout at index 3 share the locationAndBrand
            // visibility, so they appear and disappear together with the text at index 5.
            this.mboundView2.setVisibility(itemLocationAndBrandVISIBLEGONE);
            this.mboundView3.setVisibility(itemLocationAndBrandVISIBLEGONE);
            this.mboundView4.setVisibility(itemLocationPicVISIBLEGONE);
            // Visibility is applied before the URL, so a null URL reaches the image view while it
            // is already GONE.
            this.mboundView4.setImageUrl(itemLocationPic);
            TextViewBindingAdapter.setText(this.mboundView5, itemLocationAndBrand);
        }
    }
    public static ItemBpuMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBpuMainBinding>inflate(inflater, com.taobao.android.need.R.layout.item_bpu_main, root, attachToRoot, bindingComponent);
    }
    public static ItemBpuMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_bpu_main, null, false), bindingComponent);
    }
    public static ItemBpuMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not match this layout with a RuntimeException, so bind
        // cannot wrap an unrelated view tree.
        if (!"layout/item_bpu_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBpuMainBinding(bindingComponent, view);
    }
}
