/*
 * Fills a product grid cell from a BpuGridItemData: an image, name, region, brand, price, and a
 * bought marker. setGridItem or invalidateAll marks the binding dirty and requests a rebind.
 * executeBindings reads every getter once and pushes all the values together. Two booleans from
 * the item decide whether the bought marker and the price view are shown. There are no observable
 * fields, so a change inside the item needs another setGridItem call. The static helpers inflate
 * or bind the item_bpu_grid layout.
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

import com.taobao.android.need.R;
import com.taobao.android.need.basic.vm.BpuGridItemData;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemBpuGridBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The views are public fields, so callers can reach them directly, for example to add
     * listeners that the binding does not set.
     */
    public final MyCardView cardView;
    public final TextView boughtView;
    public final TUrlImageView imageView;
    public final TextView brandView;
    public final TextView nameView;
    public final TextView priceView;
    public final TextView regionView;
    /**
     * Set only through setGridItem; a null value clears the texts and hides both the bought marker
     * and the price.
     */
    private BpuGridItemData gridItem;
    // 1: grid item set, 2: rebind everything
    private long dirtyFlags = -1L;

    public ItemBpuGridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven views are mapped: index 0 is the root card, and the children take indices 1 to 6
        // as assigned below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.boughtView = (TextView) bindings[6];
        this.boughtView.setTag(null);
        this.imageView = (TUrlImageView) bindings[1];
        this.imageView.setTag(null);
        this.brandView = (TextView) bindings[4];
        this.brandView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[5];
        this.priceView.setTag(null);
        this.regionView = (TextView) bindings[3];
        this.regionView.setTag(null);
        setRootTag(root);
        // The first pass runs at construction, so the bought marker and the price start hidden
        // until an item with those flags true is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything; combined with bit 1 it forms the mask 3 tested in
            // executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                // Variable id 13 is the only id handled; the cast throws if the value is a
                // different type.
                setGridItem((BpuGridItemData) variable);
                return true;
            default:
                return false;
        }
    }

    public void setGridItem(BpuGridItemData GridItem) {
        // The item is written before the dirty bit, so the rebind requested just after reads the
        // new value.
        this.gridItem = GridItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so framework change callbacks never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean gridItemBought = false;
        int gridItemBoughtVisibility = 0;
        boolean gridItemPriceVisible = false;
        int gridItemPriceVisibility = 0;
        CharSequence gridItemPrice = null;
        String gridItemRegion = null;
        String gridItemBrand = null;
        String gridItemName = null;
        String gridItemImgUrl = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps updates made during binding for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BpuGridItemData gridItem = this.gridItem;
        // Every getter runs together; if the item is null, both booleans stay false.
        if ((3 & dirtyFlags) != 0 && gridItem != null) {
            gridItemPrice = gridItem.getPrice();
            gridItemBought = gridItem.getHasBought();
            gridItemRegion = gridItem.getRegion();
            gridItemBrand = gridItem.getBrand();
            gridItemName = gridItem.getName();
            gridItemPriceVisible = gridItem.isPriceVisible();
            gridItemImgUrl = gridItem.getImgUrl();
        }
        if ((3 & dirtyFlags) != 0) {
            dirtyFlags |= gridItemBought ? 32 : 16;
            // For example, getHasBought true gives 0 (VISIBLE) and false gives 8 (GONE).
            gridItemBoughtVisibility = gridItemBought ? 0 : 8;
        }
        if ((3 & dirtyFlags) != 0) {
            dirtyFlags |= gridItemPriceVisible ? 8 : 4;
            // isPriceVisible controls only the price view's visibility; the price text is still
            // set below either way.
            gridItemPriceVisibility = gridItemPriceVisible ? 0 : 8;
        }
        if ((3 & dirtyFlags) != 0) {
            this.boughtView.setVisibility(gridItemBoughtVisibility);
            this.imageView.setImageUrl(gridItemImgUrl);
            TextViewBindingAdapter.setText(this.brandView, gridItemBrand);
            TextViewBindingAdapter.setText(this.nameView, gridItemName);
            this.priceView.setVisibility(gridItemPriceVisibility);
            // The price is a CharSequence, so any formatting it carries reaches the TextView as
            // is.
            TextViewBindingAdapter.setText(this.priceView, gridItemPrice);
            TextViewBindingAdapter.setText(this.regionView, gridItemRegion);
        }
    }

    public static ItemBpuGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBpuGridBinding) DataBindingUtil.inflate(inflater, R.layout.item_bpu_grid, root, attachToRoot, bindingComponent);
    }

    public static ItemBpuGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuGridBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_bpu_grid, null, false), bindingComponent);
    }

    public static ItemBpuGridBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuGridBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tag that is missing or different throws with that tag in the message.
        if ("layout/item_bpu_grid_0".equals(view.getTag())) {
            return new ItemBpuGridBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
