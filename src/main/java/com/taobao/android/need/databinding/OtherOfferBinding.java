/*
 * Binds an OtherBuyerOffer to a card with three text views: its index, its norm and its price.
 * setOtherOffer or setVariable stores the offer, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2, so the first pass after construction fills every view. executeBindings
 * snapshots and clears the bits under the object's lock, reads the offer once and writes all three
 * texts together.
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
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.buyerbpu.vm.OtherBuyerOffer;

public class OtherOfferBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final MyCardView card;
    private long mDirtyFlags = -1;
    /**
     * Index text view, taken from slot 1 and public, while the norm and price views stay private.
     */
    public final TextView indexText;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private OtherBuyerOffer mOtherOffer;

    public OtherOfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 card, 1 index text, 2 norm text, 3 price text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.card = (MyCardView) bindings[0];
        this.card.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.indexText = (TextView) bindings[1];
        this.indexText.setTag(null);
        setRootTag(root);
        // Makes the first pass run and write all three views even before any offer arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                // Only id 13 maps to a variable; its value must be an OtherBuyerOffer or null.
                setOtherOffer((OtherBuyerOffer) variable);
                return true;
            default:
                return false;
        }
    }

    public void setOtherOffer(OtherBuyerOffer OtherOffer) {
        // Null is allowed; it leaves the card with empty norm and price and an index of 0.
        this.mOtherOffer = OtherOffer;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        String norm = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The snapshot and reset happen as one step, so a setter running during this pass sets
            // a new bit that triggers another pass.
            this.mDirtyFlags = 0;
        }
        OtherBuyerOffer OtherOffer = this.mOtherOffer;
        // Index and norm keep their defaults when no offer is set, so only price needs its own
        // null branch.
        int index = 0;
        String price;
        String indexString;
        if ((dirtyFlags & 3) != 0) {
            if (OtherOffer != null) {
                price = OtherOffer.getPrice();
                norm = OtherOffer.getNorm();
                index = OtherOffer.getIndex();
            } else {
                price = null;
            }
            // Example: an index of 4 is shown as "4", and a missing offer shows "0".
            indexString = String.valueOf(index);
        } else {
            indexString = null;
            price = null;
        }
        // Same mask as above, so the views are written only on passes that computed new values.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, norm);
            TextViewBindingAdapter.setText(this.mboundView3, price);
            TextViewBindingAdapter.setText(this.indexText, indexString);
        }
    }

    public static OtherOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OtherOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OtherOfferBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_other_offer, root, attachToRoot, bindingComponent);
    }

    public static OtherOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OtherOfferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_buyer_bpu_other_offer, null, false), bindingComponent);
    }

    public static OtherOfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OtherOfferBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag raises a RuntimeException naming its tag.
        if ("layout/item_buyer_bpu_other_offer_0".equals(view.getTag())) {
            return new OtherOfferBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = null;
    }
}
