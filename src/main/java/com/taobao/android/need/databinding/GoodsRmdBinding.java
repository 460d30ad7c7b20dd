/*
 * Binds an ItemRmd to a card showing a picture, an avatar, a user name, a description, price or
 * region text, a region image and a like button. Two observables from the item, liked and cnt, are
 * watched, so a change to either marks only the like button dirty, while a new item or
 * invalidateAll refreshes every view. Dirty bits 0x1, 0x2, 0x4 and 0x8 record liked, cnt, item and
 * full-rebind changes. executeBindings chooses which values to read and which views to write from
 * masks of these bits. inflate and bind create an instance over item_goods_rmd after checking the
 * root tag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.goods.vm.ItemRmd;

public class GoodsRmdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ll_rmd has no binding tag, so it is found by id and placed in slot 10 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_rmd, 10);
    }
    public final LikeButton likeButton;
    public final AvatarView avatar;
    public final RoundRectView picView;
    public final RegionView regionView;
    public final MyCardView cardView;
    public final LinearLayout rmdContainer;
    private final RelativeLayout priceContainer;
    public final TextView descText;
    public final TextView priceText;
    public final TextView regionText;
    public final TextView nameText;
    private ItemRmd item;

    /**
     * Starts at -1 so every bit is set until invalidateAll in the constructor leaves only 0x8.
     */
    private long dirtyFlags = -1;

    public GoodsRmdBinding(DataBindingComponent bindingComponent, View root) {

        // 2 is the count of observed local fields: slot 0 for item.liked and slot 1 for item.cnt,
        // matching the updateRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 2);
        // Maps the 11 views by index; each tagged view has its tag cleared, while rmdContainer at
        // index 10 comes from the id table and keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.likeButton = (LikeButton) bindings[8];
        this.likeButton.setTag(null);
        this.avatar = (AvatarView) bindings[6];
        this.avatar.setTag(null);
        this.picView = (RoundRectView) bindings[1];
        this.picView.setTag(null);
        this.regionView = (RegionView) bindings[2];
        this.regionView.setTag(null);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.rmdContainer = (LinearLayout) bindings[10];
        this.priceContainer = (RelativeLayout) bindings[5];
        this.priceContainer.setTag(null);
        this.descText = (TextView) bindings[4];
        this.descText.setTag(null);
        this.priceText = (TextView) bindings[9];
        this.priceText.setTag(null);
        this.regionText = (TextView) bindings[3];
        this.regionText.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone falls inside every mask tested in executeBindings (0xd, 0xc, 0xe), so all
            // views are rewritten.
            dirtyFlags = 0x8L;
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
        switch (variableId) {
            case 13:
                setItem((ItemRmd) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(ItemRmd item) {
        this.item = item;
        synchronized (this) {
            // 0x4 lies inside masks 0xc, 0xd and 0xe, so every group of views is refreshed and
            // both observables are registered again against the new item.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is liked and 1 is cnt; other
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLiked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemCnt((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLiked(ObservableBoolean ItemLiked, int fieldId) {
        // Only field id 0 sets the dirty bit; any other id returns false and leaves the flags as
        // they are.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 is inside mask 0xd only, so a liked change rewrites just the checked
                        // state of the like button.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemCnt(ObservableField<String> ItemCnt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 falls only inside 0xe, so a cnt change redraws just the like
                        // button's text.
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared under the lock so that notifications arriving during the pass are
            // kept for the next one.
            this.dirtyFlags = 0;
        }
        ObservableBoolean itemLiked = null;
        CharSequence itemPrice = null;
        int regionViewVisibility = 0;
        String itemPicUrl = null;
        int priceContainerVisibility = 0;
        String itemDesc = null;
        String itemCntItemCntGet = null;
        String itemAvatarUrl = null;
        boolean itemRegionVisible = false;
        boolean itemLikedGet = false;
        ObservableField<String> itemCnt = null;
        boolean itemCntItemCntGetEqualsJavaLangString0 = false;
        boolean itemPriceVisible = false;
        String itemRegion = null;
        String itemRegionPicUrl = null;
        int priceTextVisibility = 0;
        String itemName = null;
        String regionTextItemPriceVisibleItemNameItemRegion = null;
        String itemUsername = null;
        ItemRmd item = this.item;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means liked changed, a new item was set, or a full rebind is pending.
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.liked
                    itemLiked = item.isLiked();
                }
                // Registers slot 0 on every such pass so the binding follows the liked observable
                // of the current item.
                updateRegistration(0, itemLiked);

                // With no item or no observable, itemLikedGet keeps its default false and the
                // button is left unchecked.
                if (itemLiked != null) {
                    // read item.liked.get()
                    itemLikedGet = itemLiked.get();
                }
            }
            // 0xc means a new item or a full rebind; the plain properties are read only then,
            // since no observer reports changes to them.
            if ((dirtyFlags & 0xcL) != 0) {

                if (item != null) {
                    // read item.price
                    itemPrice = item.getPrice();
                    // read item.picUrl
                    itemPicUrl = item.getPicUrl();
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.regionVisible
                    itemRegionVisible = item.isRegionVisible();
                    // read item.avatarUrl
                    itemAvatarUrl = item.getAvatarUrl();
                    // read item.priceVisible
                    itemPriceVisible = item.isPriceVisible();
                    // read item.regionPicUrl
                    itemRegionPicUrl = item.getRegionPicUrl();
                    // read item.username
                    itemUsername = item.getUsername();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // Of the bits recorded here in the local copy, only 0x40 and 0x80 are tested
                    // again further down.
                    if (itemRegionVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    // priceVisible true sets 0x80 so that item.name is read later; false sets 0x40
                    // so that item.region is read instead, and only the needed getter is called.
                    if (itemPriceVisible) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read (item.regionVisible) ? (View.VISIBLE) : (View.GONE)
                    regionViewVisibility = ((itemRegionVisible) ? (View.VISIBLE) : (View.GONE));
                    // read (item.priceVisible) ? (View.GONE) : (View.VISIBLE)
                    priceContainerVisibility = ((itemPriceVisible) ? (View.GONE) : (View.VISIBLE));
                    // read (item.priceVisible) ? (View.VISIBLE) : (View.GONE)
                    priceTextVisibility = ((itemPriceVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe means cnt changed, a new item was set, or a full rebind is pending.
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.cnt
                    itemCnt = item.getCnt();
                }
                // Registers slot 1 on the current cnt observable so that later changes to it reach
                // onChangeItemCnt.
                updateRegistration(1, itemCnt);

                if (itemCnt != null) {
                    // read item.cnt.get()
                    itemCntItemCntGet = itemCnt.get();
                }

                // read TextUtils.equals(item.cnt.get(), "0")
                itemCntItemCntGetEqualsJavaLangString0 = TextUtils.equals(itemCntItemCntGet, "0");
                if ((dirtyFlags & 0xeL) != 0) {
                    // TextUtils.equals compares null against "0" as unequal, so a missing count
                    // takes the else branch.
                    if (itemCntItemCntGetEqualsJavaLangString0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
            // Runs only when 0x40 was set in this pass, that is, with the item refreshed and
            // priceVisible false.
            if ((dirtyFlags & 0x40L) != 0) {

                    if (item != null) {
                        // read item.region
                        itemRegion = item.getRegion();
                    }
            }
            // Runs only when 0x80 was set in this pass, that is, with the item refreshed and
            // priceVisible true.
            if ((dirtyFlags & 0x80L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
            // Example: priceVisible true puts the name into regionText, hides the price container
            // and shows priceText; false puts the region there, shows the container and hides
            // priceText, so these two views always get opposite visibility.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read item.priceVisible ? item.name : item.region
                    regionTextItemPriceVisibleItemNameItemRegion = ((itemPriceVisible) ? (itemName) : (itemRegion));
            }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: cnt "0" shows the like string resource, cnt "12" shows "12", and a null cnt
            // or a null item sets null text.
            TextViewBindingAdapter.setText(this.likeButton, ((itemCntItemCntGetEqualsJavaLangString0) ? (getRoot().getResources().getString(R.string.like)) : (itemCntItemCntGet)));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The checked state follows liked.get() and is false when there is no item.
            this.likeButton.setChecked(itemLikedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null item every URL and text is null, the region view is GONE, the price
            // container is VISIBLE and priceText is GONE.
            this.avatar.setImageUrl(itemAvatarUrl);
            this.picView.setImageUrl(itemPicUrl);
            this.regionView.setVisibility(regionViewVisibility);
            this.regionView.setImageUrl(itemRegionPicUrl);
            this.priceContainer.setVisibility(priceContainerVisibility);
            TextViewBindingAdapter.setText(this.descText, itemDesc);
            TextViewBindingAdapter.setText(this.priceText, itemPrice);
            this.priceText.setVisibility(priceTextVisibility);
            TextViewBindingAdapter.setText(this.regionText, regionTextItemPriceVisibleItemNameItemRegion);
            TextViewBindingAdapter.setText(this.nameText, itemUsername);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.liked
        flag 1 (0x2L): item.cnt
        flag 2 (0x4L): item
        flag 3 (0x8L): null
        flag 4 (0x10L): item.priceVisible ? View.GONE : View.VISIBLE
        flag 5 (0x20L): item.priceVisible ? View.GONE : View.VISIBLE
        flag 6 (0x40L): item.region
        flag 7 (0x80L): item.name
        flag 8 (0x100L): TextUtils.equals(item.cnt.get(), "0") ? getRoot().getResources().getString(R.string.like) : item.cnt.get()
        flag 9 (0x200L): TextUtils.equals(item.cnt.get(), "0") ? getRoot().getResources().getString(R.string.like) : item.cnt.get()
        flag 10 (0x400L): item.priceVisible ? View.VISIBLE : View.GONE
        flag 11 (0x800L): item.priceVisible ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): item.regionVisible ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): item.regionVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static GoodsRmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsRmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_goods_rmd under root and attaches it only if attachToRoot
        // is true.
        return DataBindingUtil.<GoodsRmdBinding>inflate(inflater, R.layout.item_goods_rmd, root, attachToRoot, bindingComponent);
    }
    public static GoodsRmdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsRmdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods_rmd, null, false), bindingComponent);
    }
    public static GoodsRmdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsRmdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/item_goods_rmd_0; any other view throws a
        // RuntimeException naming the tag found.
        if (!"layout/item_goods_rmd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsRmdBinding(bindingComponent, view);
    }
}
