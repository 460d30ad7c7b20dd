/*
 * Binds an ItemGoodsBanner to a layout whose root view is itself a NeedBanner, giving it the
 * item's picture and action lists. inflate and bind create an instance for item_goods_banner after
 * checking the root tag. setItem or invalidateAll set dirty bits and request a rebind;
 * executeBindings later reads and clears them under the lock before calling the banner's setters.
 * The item's own fields are not watched.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.NeedBanner;
import com.taobao.android.need.goods.vm.ItemGoodsBanner;

import java.util.List;

public class GoodsBannerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is looked up by id; the single view comes from its binding tag.
        sViewsWithIds = null;
    }
    public final NeedBanner banner;
    private ItemGoodsBanner item;

    /**
     * Bit 0x1 is a new item and 0x2 a full rebind; -1 keeps all bits set until the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public GoodsBannerBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // One tagged view, the root, fills index 0 and becomes banner; its tag is cleared
        // afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.banner = (NeedBanner) bindings[0];
        this.banner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than merges, since a full rebind covers an item change as well.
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
        switch (variableId) {
            // Id 13 is the only variable handled here; the cast throws ClassCastException if the
            // value is not an ItemGoodsBanner.
            case 13:
                setItem((ItemGoodsBanner) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(ItemGoodsBanner item) {
        // Assigns the item first so that the rebind requested below reads the new value; null is
        // allowed.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered (0 local fields), so field changes never dirty the
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the field in one locked step so that a setItem racing with this
            // pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<String> itemActionList = null;
        List<String> itemPicList = null;
        ItemGoodsBanner item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both lists null.
                if (item != null) {
                    // read item.actionList
                    itemActionList = item.getActionList();
                    // read item.picList
                    itemPicList = item.getPicList();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both setters run whenever bit 0x1 or 0x2 was pending, even if only one list changed.
            this.banner.setPics(itemPicList);
            this.banner.setActions(itemActionList);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    public static GoodsBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_goods_banner under root, attaching it only if attachToRoot
        // is true.
        return DataBindingUtil.<GoodsBannerBinding>inflate(inflater, R.layout.item_goods_banner, root, attachToRoot, bindingComponent);
    }
    public static GoodsBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods_banner, null, false), bindingComponent);
    }
    public static GoodsBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged layout/item_goods_banner_0 is accepted; anything else throws a
        // RuntimeException showing the actual tag.
        if (!"layout/item_goods_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsBannerBinding(bindingComponent, view);
    }
}
