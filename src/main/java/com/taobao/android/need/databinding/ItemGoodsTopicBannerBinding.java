/*
 * Fills the item_goods_topic_banner layout from one ItemTopicBanner: a picture, a name, a price, a
 * region label and a region picture. setItem sets dirty bit 0x1 and invalidateAll resets the flags
 * to 0x2. executeBindings clears the flags under the lock and, when either bit is set, copies five
 * values from the item into the views. No visibility is computed, so the region picture stays as
 * laid out whatever its URL.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.goods.vm.ItemTopicBanner;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemGoodsTopicBannerBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_tips, rl_region and tv_detail are found by id only, in slots 6 to 8. Nothing in this
     * binding writes to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_tips, 6);
        sViewsWithIds.put(R.id.rl_region, 7);
        sViewsWithIds.put(R.id.tv_detail, 8);
    }
    // views
    public final TUrlImageView picImage;
    public final RegionView regionPic;
    public final LinearLayout mboundView0;
    public final RelativeLayout rlRegion;
    public final TextView tvDetail;
    public final TextView tvNAme;
    public final TextView tvPrice;
    public final TextView tvRegion;
    public final TextView tvTips;
    // variables
    private ItemTopicBanner mItem;

    public ItemGoodsTopicBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: six bound views in 0 to 5 plus the three id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.picImage = (TUrlImageView) bindings[5];
        this.picImage.setTag(null);
        this.regionPic = (RegionView) bindings[2];
        this.regionPic.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlRegion = (RelativeLayout) bindings[7];
        this.tvDetail = (TextView) bindings[8];
        this.tvNAme = (TextView) bindings[1];
        this.tvNAme.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvPrice.setTag(null);
        this.tvRegion = (TextView) bindings[3];
        this.tvRegion.setTag(null);
        // Found by id, so tvTips keeps its tag, as do tvDetail and rlRegion.
        this.tvTips = (TextView) bindings[6];
        setRootTag(root);
        // Marks 0x2 so the first pass runs even before setItem; with a null item, all five bound
        // views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites earlier bits; setItem then ORs in 0x1, giving 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from any setItem or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Only id 13 is accepted; any other id returns false, and a non-ItemTopicBanner
                // value throws on the cast.
                case 13 :
                    setItem((ItemTopicBanner) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setItem(ItemTopicBanner Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The views are updated later by executeBindings, not by this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item's own fields are not observed; changes to them need a new setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Declared before the lock but set only inside the item branch, so for a null item it
        // stays null like the other four values.
        String ItemgetRegionPicUrl = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTopicBanner item = mItem;
        CharSequence ItemgetPrice = null;
        String ItemgetPicUrl = null;
        String ItemgetRegion = null;
        String ItemgetName = null;

        // One test covers both conditions: a null item skips the reads, but the views below are
        // still written, with nulls.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            ItemgetPrice = item.getPrice();
            ItemgetPicUrl = item.getPicUrl();
            ItemgetRegion = item.getRegion();
            ItemgetName = item.getName();
            ItemgetRegionPicUrl = item.getRegionPicUrl();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.picImage.setImageUrl(ItemgetPicUrl);
            // The region picture gets its URL with no visibility change, even when the URL is null
            // or empty.
            this.regionPic.setImageUrl(ItemgetRegionPicUrl);
            TextViewBindingAdapter.setText(this.tvNAme, ItemgetName);
            TextViewBindingAdapter.setText(this.tvPrice, ItemgetPrice);
            TextViewBindingAdapter.setText(this.tvRegion, ItemgetRegion);
        }
    }

    public static ItemGoodsTopicBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding; the cast relies on the
        // layout mapping to this class.
        return (ItemGoodsTopicBannerBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_topic_banner, root, attachToRoot, bindingComponent);
    }

    public static ItemGoodsTopicBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_goods_topic_banner, null, false), bindingComponent);
    }

    public static ItemGoodsTopicBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTopicBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than "layout/item_goods_topic_banner_0", including null, ends in a
        // RuntimeException naming the tag.
        if (!"layout/item_goods_topic_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsTopicBannerBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
