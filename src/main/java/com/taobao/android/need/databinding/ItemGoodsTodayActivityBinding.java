/*
 * Binds one ItemTodayAct to the item_goods_today_activity layout: a picture, a region picture with
 * its label, a description, current and raw price, a tips line and a countdown. setItem records
 * the item with dirty bit 0x1, and invalidateAll resets the flags to 0x2. executeBindings takes
 * both bits under the lock, reads all nine item values at once and writes them into the views. The
 * region picture is shown only for a non-empty URL, and the countdown is shown or made invisible
 * according to the item's countdown flag.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.CountdownView;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.goods.vm.ItemTodayAct;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Date;
import java.util.List;

public class ItemGoodsTodayActivityBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only rl_region is looked up by id. It lands in slot 9, after the nine bound views in slots 0
     * to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_region, 9);
    }
    // views
    public final TUrlImageView picImage;
    public final RegionView regionPic;
    public final RelativeLayout mboundView0;
    public final RelativeLayout rlRegion;
    public final TextView tvDesc;
    public final TextView tvPrice;
    public final TextView tvPrice2;
    public final TextView tvRegion;
    public final TextView tvTips;
    public final CountdownView countdown;
    // variables
    private ItemTodayAct mItem;

    public ItemGoodsTodayActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots: bound views 0 to 8 plus rl_region in slot 9. The slot order does not follow
        // field order (the countdown is slot 1 and the picture slot 7), so each index must match
        // the layout or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.picImage = (TUrlImageView) bindings[7];
        this.picImage.setTag(null);
        this.regionPic = (RegionView) bindings[3];
        this.regionPic.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Taken by id only, so its tag is kept and nothing is bound to it.
        this.rlRegion = (RelativeLayout) bindings[9];
        this.tvDesc = (TextView) bindings[2];
        this.tvDesc.setTag(null);
        this.tvPrice = (TextView) bindings[5];
        this.tvPrice.setTag(null);
        this.tvPrice2 = (TextView) bindings[6];
        this.tvPrice2.setTag(null);
        this.tvRegion = (TextView) bindings[4];
        this.tvRegion.setTag(null);
        this.tvTips = (TextView) bindings[8];
        this.tvTips.setTag(null);
        this.countdown = (CountdownView) bindings[1];
        this.countdown.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass runs even before setItem. With a null item, texts and URLs
        // get null, the region picture becomes GONE and the countdown INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: after invalidateAll only 0x2 is pending until setItem adds
                // 0x1.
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
                // Variable id 13 is the only one accepted, and it must carry an ItemTodayAct or
                // the cast throws.
                case 13 :
                    setItem((ItemTodayAct) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setItem(ItemTodayAct Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with id 13, then schedules the rebind; the views change only when
        // executeBindings runs.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside the item need another setItem or
        // invalidateAll to reach the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together, so a setItem racing with this pass schedules a new
        // pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTodayAct item = mItem;
        CharSequence ItemgetCurrentPrice = null;
        String ItemgetPicUrl = null;
        String ItemgetDesc = null;
        String ItemgetRegion = null;
        String ItemgetRegionPicUrl = null;
        CharSequence ItemgetRawPrice = null;
        List<Date> ItemgetDateList = null;
        String ItemgetTips = null;
        int regionPicVisibility = 0;
        int countdownVisibility = 0;

        // Worked case: the constructor leaves 0x2, setItem makes it 0x3, this test passes, and
        // after the pass mDirtyFlags is 0.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean ItemisCdVisible = false;
            // With a null item, every value stays null and isCdVisible stays false.
            if (item != null) {
                ItemgetCurrentPrice = item.getCurrentPrice();
                ItemgetPicUrl = item.getPicUrl();
                ItemgetDesc = item.getDesc();
                ItemgetRegion = item.getRegion();
                ItemgetRegionPicUrl = item.getRegionPicUrl();
                ItemisCdVisible = item.isCdVisible();
                ItemgetRawPrice = item.getRawPrice();
                ItemgetDateList = item.getDateList();
                ItemgetTips = item.getTips();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (ItemisCdVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            boolean regionPicUrlEmpty = TextUtils.isEmpty(ItemgetRegionPicUrl);
            // A null or "" URL makes the region picture GONE. Any other string keeps it VISIBLE,
            // whether or not the image loads.
            regionPicVisibility = regionPicUrlEmpty ? View.GONE : View.VISIBLE;
            // INVISIBLE keeps the countdown's space, so the layout does not shift when the flag
            // changes.
            countdownVisibility = ItemisCdVisible ? View.VISIBLE : View.INVISIBLE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (regionPicUrlEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.picImage.setImageUrl(ItemgetPicUrl);
            this.regionPic.setImageUrl(ItemgetRegionPicUrl);
            this.regionPic.setVisibility(regionPicVisibility);
            TextViewBindingAdapter.setText(this.tvDesc, ItemgetDesc);
            TextViewBindingAdapter.setText(this.tvPrice, ItemgetCurrentPrice);
            TextViewBindingAdapter.setText(this.tvPrice2, ItemgetRawPrice);
            TextViewBindingAdapter.setText(this.tvRegion, ItemgetRegion);
            TextViewBindingAdapter.setText(this.tvTips, ItemgetTips);
            // The date list is handed over exactly as the item returns it, and may be null.
            this.countdown.setDateList(ItemgetDateList);
            this.countdown.setVisibility(countdownVisibility);
        }
    }

    public static ItemGoodsTodayActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTodayActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and creates the binding in one step; the cast relies on this
        // layout resource mapping to this class.
        return (ItemGoodsTodayActivityBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_today_activity, root, attachToRoot, bindingComponent);
    }

    public static ItemGoodsTodayActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTodayActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_* attributes are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_goods_today_activity, null, false), bindingComponent);
    }

    public static ItemGoodsTodayActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsTodayActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose root tag is not "layout/item_goods_today_activity_0", including a null tag,
        // fails here with a RuntimeException.
        if (!"layout/item_goods_today_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsTodayActivityBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
