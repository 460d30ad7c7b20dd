/*
 * Binds one StoreSimilarItemData to a row showing a picture, a description, a price and an
 * inventory. No observable fields are tracked: setItem sets bit 0x1 and invalidateAll sets 0x2.
 * Either bit makes executeBindings re-read all four getters and write all four views, after taking
 * and clearing the flags under the lock. Instances come from inflate or bind, which reject a root
 * view whose layout tag does not match.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerlist.vm.StoreSimilarItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemStoreMatchingSimilarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every mapped view is found by its binding tag and none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout container;
    private final TextView priceText;
    private final TextView inventoryText;
    public final TextView descText;
    public final TUrlImageView picture;

    private StoreSimilarItemData item;
    private long dirtyFlags = -1;

    public ItemStoreMatchingSimilarBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observables are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Five slots: the root container at 0 and the four bound views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.inventoryText = (TextView) bindings[4];
        this.inventoryText.setTag(null);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        this.picture = (TUrlImageView) bindings[1];
        this.picture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; assigning it drops a pending 0x1, which it already
            // covers.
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
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                // Uses variable id 13, the same id the list-item binding uses for its item, but
                // this one casts to StoreSimilarItemData.
                setItem((StoreSimilarItemData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(StoreSimilarItemData item) {
        this.item = item;
        synchronized (this) {
            // 0x1 marks a replaced item; the constructor already left 0x2 pending, so the first
            // pass runs regardless.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps bits set during the pass for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemPrice = null;
        java.lang.String itemPicUrl = null;
        java.lang.String itemDes = null;
        java.lang.String itemInventory = null;
        com.taobao.android.need.offerlist.vm.StoreSimilarItemData item = this.item;

        // Both bits lead to the same work; with a null item all four values stay null, which
        // clears the texts and passes a null url to the picture.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.price
                itemPrice = item.getPrice();
                // read item.picUrl
                itemPicUrl = item.getPicUrl();
                // read item.des
                itemDes = item.getDes();
                // read item.inventory
                itemInventory = item.getInventory();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, itemPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inventoryText, itemInventory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, itemDes);
            // The image is loaded from the item's url rather than from a resource.
            this.picture.setImageUrl(itemPicUrl);
        }
    }

    public static ItemStoreMatchingSimilarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingSimilarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                          DataBindingComponent bindingComponent) {
        return (ItemStoreMatchingSimilarBinding) DataBindingUtil.inflate(inflater,
            R.layout.item_store_matching_similar, root, attachToRoot, bindingComponent);
    }

    public static ItemStoreMatchingSimilarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingSimilarBinding inflate(LayoutInflater inflater,
                                                          DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_store_matching_similar,
            null, false), bindingComponent);
    }

    public static ItemStoreMatchingSimilarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingSimilarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the tag; anything else throws before
        // construction.
        if (!"layout/item_store_matching_similar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStoreMatchingSimilarBinding(bindingComponent, view);
    }
}
