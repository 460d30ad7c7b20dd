/*
 * Binds one ItemTopicItem onto a goods entry: a main image URL, a region image and badge that
 * share one visibility, and name and price texts. setItem stores the item, marks bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the mask, reads every item property
 * once, turns the nullable region flag into a visibility constant and writes the five child views.
 * The constructor's invalidateAll forces one pass even before an item is set. The static inflate
 * and bind helpers create the wrapper from the layout or from an existing view with the matching
 * root tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.goods.vm.ItemTopicItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemGoodsTopicItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;
    public final TUrlImageView image;
    public final RegionView regionView;
    public final TextView regionBadge;
    public final TextView nameText;
    public final TextView priceText;
    private ItemTopicItem mItem;

    public ItemGoodsTopicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six tagged views sit at fixed indexes 0 to 5. The root LinearLayout at index 0 is kept
        // but never written by executeBindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.image = (TUrlImageView) bindings[1];
        this.image.setTag(null);
        this.regionView = (RegionView) bindings[5];
        this.regionView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.regionBadge = (TextView) bindings[4];
        this.regionBadge.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 test, so the next pass rewrites all views.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 13 :
                setItem((ItemTopicItem) variable);
            break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * The views change only at the next executeBindings, not during this call.
     */
    public void setItem(ItemTopicItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public ItemTopicItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Declared as CharSequence rather than String, so price text can carry styling spans
        // through to the TextView.
        java.lang.CharSequence itemPrice = null;
        com.taobao.android.need.goods.vm.ItemTopicItem item = mItem;
        java.lang.String itemPicUrl = null;
        java.lang.String itemRegionPicUrl = null;
        java.lang.Boolean itemRegionVisible = null;
        int regionVisibility = 0;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.price
                    itemPrice = item.getPrice();
                    // read item.picUrl
                    itemPicUrl = item.getPicUrl();
                    // read item.regionVisible
                    itemRegionVisible = item.isRegionVisible();
                    // read item.name
                    itemName = item.getName();
                    // read item.regionPicUrl
                    itemRegionPicUrl = item.getRegionPicUrl();
                }

                // These bits live only in the local copy and record which branch of the visibility
                // choice applies.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemRegionVisible != null && itemRegionVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // A null regionVisible, including the null-item case, skips this assignment and
                // leaves regionVisibility at 0, the value of View.VISIBLE, so the region views
                // show. A false value gives INVISIBLE, which hides them but keeps their space in
                // the layout.
                if (itemRegionVisible != null) {
                    // read item.regionVisible ? View.VISIBLE : View.INVISIBLE
                    regionVisibility = ((itemRegionVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
        }
        // regionView and regionBadge always get the same visibility, so one cannot show without
        // the other.
        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setImageUrl(itemPicUrl);
            this.regionView.setImageUrl(itemRegionPicUrl);
            this.regionView.setVisibility(regionVisibility);
            this.regionBadge.setVisibility(regionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, itemPrice);
        }
    }

    public static ItemGoodsTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemGoodsTopicItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_topic_item, root, attachToRoot, bindingComponent);
    }

    public static ItemGoodsTopicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and routes the view through bind, so the tag check applies.
     */
    public static ItemGoodsTopicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods_topic_item, null, false), bindingComponent);
    }

    public static ItemGoodsTopicItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects, with a RuntimeException, any view whose tag is not this layout's root tag.
     */
    public static ItemGoodsTopicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_goods_topic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsTopicItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
