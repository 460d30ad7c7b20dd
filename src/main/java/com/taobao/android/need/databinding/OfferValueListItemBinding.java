/*
 * Binds an offer list row to an OfferItemData: a picture URL, description, timestamp, price and
 * inventory text, plus separate text colors for the timestamp and the price. The row observes
 * nothing, so setOfferItem and invalidateAll are the only ways to mark it dirty. Either one
 * schedules executeBindings, which takes and clears the flags and then pushes every field of the
 * current item to all six views in one pass.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.offerlist.vm.OfferItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OfferValueListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView inventoryText;
    public final TextView descText;
    public final TUrlImageView picImage;
    public final TextView timeStampText;
    public final TextView priceText;
    private final RelativeLayout rootLayout;
    private OfferItemData offerItem;
    /**
     * The all-ones start value is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public OfferValueListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: no field of the item is watched, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // Six tagged views, indexed by tag number: 0 root, 1 picture, 2 price, 3 timestamp, 4
        // description, 5 inventory.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inventoryText = (TextView) bindings[5];
        this.inventoryText.setTag(null);
        this.descText = (TextView) bindings[4];
        this.descText.setTag(null);
        this.picImage = (TUrlImageView) bindings[1];
        this.picImage.setTag(null);
        this.timeStampText = (TextView) bindings[3];
        this.timeStampText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Either bit satisfies the 0x3 mask in executeBindings, so a full invalidate and a new
            // item do the same work.
            mDirtyFlags = 0x2L;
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
            // 13 is this layout's variable id, also reported by notifyPropertyChanged; other ids
            // return false.
            case 13:
                setOfferItem((com.taobao.android.need.offerlist.vm.OfferItemData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOfferItem(com.taobao.android.need.offerlist.vm.OfferItemData offerItem) {
        // A changed item field stays off screen until this setter or invalidateAll runs again,
        // because no field is observed.
        this.offerItem = offerItem;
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
        // Snapshot and reset share the setters' lock, so a setOfferItem during the pass keeps its
        // bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timeStampJavaLangObjectNullJavaLangStringTimeStamp = null;
        java.lang.String desDesJavaLangObjectNullJavaLangStringDes = null;
        java.lang.CharSequence priceJavaLangObjectNullPrice = null;
        int int_timeStampTimeStampColor = 0;
        int int_priceColorPriceColor = 0;
        java.lang.CharSequence priceJavaLangObjectNullJavaLangStringInventory = null;
        java.lang.String picPicUrl = null;
        com.taobao.android.need.offerlist.vm.OfferItemData offerItem = this.offerItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item every text stays null and both colors stay 0, the fully transparent
            // ARGB value.
            if (offerItem != null) {
                priceJavaLangObjectNullPrice = offerItem.getPrice();
                picPicUrl = offerItem.getPicUrl();
                int_timeStampTimeStampColor = offerItem.getTimeStampColor();
                timeStampJavaLangObjectNullJavaLangStringTimeStamp = offerItem.getTimeStamp();
                desDesJavaLangObjectNullJavaLangStringDes = offerItem.getDes();
                int_priceColorPriceColor = offerItem.getPriceColor();
                priceJavaLangObjectNullJavaLangStringInventory = offerItem.getInventory();
            }
        }
        // All seven view updates run together; there is no per-field mask.
        if ((dirtyFlags & 0x3L) != 0) {

            // The text adapter takes CharSequence, so price and inventory can carry styled text.
            TextViewBindingAdapter.setText(this.inventoryText, priceJavaLangObjectNullJavaLangStringInventory);
            TextViewBindingAdapter.setText(this.descText, desDesJavaLangObjectNullJavaLangStringDes);
            this.picImage.setImageUrl(picPicUrl);
            TextViewBindingAdapter.setText(this.timeStampText, timeStampJavaLangObjectNullJavaLangStringTimeStamp);
            // The color is an ARGB int from the item, applied directly rather than as a resource
            // id.
            this.timeStampText.setTextColor(int_timeStampTimeStampColor);
            TextViewBindingAdapter.setText(this.priceText, priceJavaLangObjectNullPrice);
            this.priceText.setTextColor(int_priceColorPriceColor);
        }
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with a parent lets it create this binding for the row
        // layout.
        return (com.taobao.android.need.databinding.OfferValueListItemBinding) android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_offer_value_list, root, attachToRoot, bindingComponent);
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root goes through bind and its tag check.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_offer_value_list, null, false), bindingComponent);
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static com.taobao.android.need.databinding.OfferValueListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this row layout by throwing RuntimeException.
        if (!"layout/item_offer_value_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.taobao.android.need.databinding.OfferValueListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): offerItem
        flag 1 (0x2L): null
    flag mapping end*/
}
