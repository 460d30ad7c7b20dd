/*
 * Keeps the views of the item_goods_super_activity layout in step with one ItemSuperAct. The
 * layout has two pictures with left and right tips, a region picture and label, a title and
 * subtitle, a description, two prices and a countdown. The constructor maps the inflated tree once
 * and marks everything dirty, and setItem stores the item and sets another dirty bit.
 * executeBindings later takes and clears those bits under the instance lock; if either bit is set,
 * it reads every getter and pushes each value into its view. The static inflate and bind methods
 * are the entry points, and bind rejects a root whose tag names another layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.CountdownView;
import com.taobao.android.need.basic.widget.RegionView;
import com.taobao.android.need.goods.vm.ItemSuperAct;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Date;
import java.util.List;

public class ItemGoodsSuperActivityBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound value, each keyed by its id to the slot mapBindings fills
     * in the bindings array. They take slots 13 to 15, after the bound views in slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_act_left, 13);
        sViewsWithIds.put(R.id.rl_act_right, 14);
        sViewsWithIds.put(R.id.rl_region, 15);
    }
    // views
    public final TUrlImageView picLeft;
    public final TUrlImageView picRight;
    public final RegionView regionPic;
    private final LinearLayout mboundView0;
    /**
     * Found only through sViewsWithIds, so no value is ever pushed into these three layouts.
     */
    public final RelativeLayout rlActLeft;
    public final RelativeLayout rlActRight;
    public final RelativeLayout rlRegion;
    public final TextView subTitleText;
    public final TextView tvDesc;
    public final TextView tvPrice;
    public final TextView tvPrice2;
    public final TextView tvRegion;
    public final TextView tvTipsLeft;
    public final TextView tvTipsRight;
    public final TextView titleText;
    public final CountdownView countdown;
    // variables
    private ItemSuperAct mItem;

    public ItemGoodsSuperActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot count 16 is the 13 bound views plus the 3 id-only views. Each index below must
        // match the layout, or the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.picLeft = (TUrlImageView) bindings[3];
        // Bound views have their tag cleared once mapped; the three id-only layouts further down
        // are left as inflated.
        this.picLeft.setTag(null);
        this.picRight = (TUrlImageView) bindings[12];
        this.picRight.setTag(null);
        this.regionPic = (RegionView) bindings[8];
        this.regionPic.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlActLeft = (RelativeLayout) bindings[13];
        this.rlActRight = (RelativeLayout) bindings[14];
        this.rlRegion = (RelativeLayout) bindings[15];
        this.subTitleText = (TextView) bindings[2];
        this.subTitleText.setTag(null);
        this.tvDesc = (TextView) bindings[7];
        this.tvDesc.setTag(null);
        this.tvPrice = (TextView) bindings[10];
        this.tvPrice.setTag(null);
        this.tvPrice2 = (TextView) bindings[11];
        this.tvPrice2.setTag(null);
        this.tvRegion = (TextView) bindings[9];
        this.tvRegion.setTag(null);
        this.tvTipsLeft = (TextView) bindings[4];
        this.tvTipsLeft.setTag(null);
        this.tvTipsRight = (TextView) bindings[5];
        this.tvTipsRight.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.countdown = (CountdownView) bindings[6];
        this.countdown.setTag(null);
        setRootTag(root);
        // Sets the bit that forces a first full pass even if setItem is never called. With no
        // item, every value stays null, the region picture is GONE and the countdown is INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only 0x2 is pending afterwards. A later setItem adds
                // 0x1, and executeBindings then sees 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setItem or invalidateAll call until executeBindings has taken the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 13 is handled; any other id returns false and changes nothing. A value
        // of the wrong class for id 13 throws ClassCastException.
        boolean variableSet = true;
            switch(variableId) {
                case 13 :
                    setItem((ItemSuperAct) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setItem(ItemSuperAct Item) {
        // The views are not touched here; the item is only stored and flagged, and executeBindings
        // applies it later. Worked case: a fresh binding holds 0x2, and this call makes it 0x3.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the item is observed, so changes to its fields reach the views only
        // through another setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock. A setItem arriving while views are
        // being written therefore sets a fresh bit and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemSuperAct item = mItem;
        String ItemgetTipsRight = null;
        String ItemgetSubTitle = null;
        CharSequence ItemgetCurrentPrice = null;
        String ItemgetDesc = null;
        String ItemgetRegion = null;
        String ItemgetPicLeftUrl = null;
        String ItemgetPicRightUrl = null;
        String ItemgetRegionPicUrl = null;
        String ItemgetTipsLeft = null;
        CharSequence ItemgetRawPrice = null;
        String ItemgetTitle = null;
        List<Date> ItemgetDateList = null;
        int regionPicVisibility = 0;
        int countdownVisibility = 0;

        // Either bit, 0x1 from setItem or 0x2 from invalidateAll, re-reads every value; there is
        // no per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean ItemisCdVisible = false;
            // A null item leaves every value null and the countdown flag false.
            if (item != null) {
                ItemgetTipsRight = item.getTipsRight();
                ItemgetSubTitle = item.getSubTitle();
                ItemgetCurrentPrice = item.getCurrentPrice();
                ItemgetDesc = item.getDesc();
                ItemgetRegion = item.getRegion();
                ItemgetPicLeftUrl = item.getPicLeftUrl();
                ItemgetPicRightUrl = item.getPicRightUrl();
                ItemgetRegionPicUrl = item.getRegionPicUrl();
                ItemgetTipsLeft = item.getTipsLeft();
                ItemisCdVisible = item.isCdVisible();
                ItemgetRawPrice = item.getRawPrice();
                ItemgetTitle = item.getTitle();
                ItemgetDateList = item.getDateList();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (ItemisCdVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // TextUtils.isEmpty treats both null and "" as empty. Either one hides the region
            // picture with GONE, which also frees its layout space.
            boolean regionPicUrlEmpty = TextUtils.isEmpty(ItemgetRegionPicUrl);
            if ((dirtyFlags & 0x3L) != 0) {
                if (regionPicUrlEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            regionPicVisibility = regionPicUrlEmpty ? View.GONE : View.VISIBLE;
            // INVISIBLE rather than GONE keeps the countdown's space, so the layout does not shift
            // when it appears or disappears.
            countdownVisibility = ItemisCdVisible ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Null values are passed through too, not skipped, so every view is written on each
            // pass.
            this.picLeft.setImageUrl(ItemgetPicLeftUrl);
            this.picRight.setImageUrl(ItemgetPicRightUrl);
            this.regionPic.setImageUrl(ItemgetRegionPicUrl);
            this.regionPic.setVisibility(regionPicVisibility);
            TextViewBindingAdapter.setText(this.subTitleText, ItemgetSubTitle);
            TextViewBindingAdapter.setText(this.tvDesc, ItemgetDesc);
            TextViewBindingAdapter.setText(this.tvPrice, ItemgetCurrentPrice);
            TextViewBindingAdapter.setText(this.tvPrice2, ItemgetRawPrice);
            TextViewBindingAdapter.setText(this.tvRegion, ItemgetRegion);
            TextViewBindingAdapter.setText(this.tvTipsLeft, ItemgetTipsLeft);
            TextViewBindingAdapter.setText(this.tvTipsRight, ItemgetTipsRight);
            TextViewBindingAdapter.setText(this.titleText, ItemgetTitle);
            this.countdown.setDateList(ItemgetDateList);
            this.countdown.setVisibility(countdownVisibility);
        }
    }

    public static ItemGoodsSuperActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsSuperActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it; the cast relies on
        // this layout resource mapping to this class.
        return (ItemGoodsSuperActivityBinding) DataBindingUtil.inflate(inflater, R.layout.item_goods_super_activity, root, attachToRoot, bindingComponent);
    }

    public static ItemGoodsSuperActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsSuperActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_* attributes are not resolved against a
        // container. Use the overload taking a ViewGroup when the view is going into one.
        return bind(inflater.inflate(R.layout.item_goods_super_activity, null, false), bindingComponent);
    }

    public static ItemGoodsSuperActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGoodsSuperActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_goods_super_activity_0". A view from another
        // layout, or one whose tag is null or was changed, fails with a RuntimeException naming
        // the tag found.
        if (!"layout/item_goods_super_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodsSuperActivityBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
