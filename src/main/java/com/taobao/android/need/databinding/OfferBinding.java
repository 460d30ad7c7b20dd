/*
 * Binds one Offer to a card layout of three text views, showing its norm, its count and its price.
 * A caller inflates or binds a view whose root tag matches the expected layout tag, then passes an
 * Offer through setOffer or setVariable. That marks the binding dirty and schedules
 * executeBindings, which copies the values into the views. A long bit mask guarded by the object's
 * lock tracks what changed: bit 1 for a new Offer, bit 2 for a full invalidation. The count also
 * picks the text color of its own view.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.buyerbpu.vm.Offer;

public class OfferBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final MyCardView card;
    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to bit 2, so
     * the first executeBindings pass writes all views.
     */
    private long mDirtyFlags = -1;
    private Offer mOffer;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public OfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the root and its three tagged children into a four-slot array: index 0 is the
        // card, and indexes 1 to 3 are the text views for norm, count and price.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.card = (MyCardView) bindings[0];
        this.card.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bit 1, which does no harm because bit
            // 2 alone passes the mask test in executeBindings.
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
            // Only variable id 13 is handled; any other id returns false so the caller knows this
            // layout has no such variable.
            case 13:
                setOffer((Offer) variable);
                return true;
            default:
                return false;
        }
    }

    public void setOffer(Offer Offer) {
        // Null is accepted; the next pass then clears norm and price and shows a count of 0.
        this.mOffer = Offer;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to the base class), so no
        // field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        String countText = null;
        int countColor = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared in one locked step; a setter running during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Offer Offer = this.mOffer;
        String price;
        String norm;
        // Mask 3 runs the block when either a new Offer was set (bit 1) or everything was
        // invalidated (bit 2).
        if ((dirtyFlags & 3) != 0) {
            int count;
            if (Offer != null) {
                price = Offer.getPrice();
                count = Offer.getCount();
                norm = Offer.getNorm();
            } else {
                norm = null;
                price = null;
                count = 0;
            }
            // Example: a count of 5 gives countText "5" in the gray color, and a count of 0 gives
            // "0" in red.
            boolean countIsZero = count == 0;
            countText = String.valueOf(count);
            if ((dirtyFlags & 3) != 0) {
                if (countIsZero) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // a zero count is shown in red, any other count in gray
            if (countIsZero) {
                countColor = DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_red);
            } else {
                countColor = DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99);
            }
        } else {
            norm = null;
            price = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, norm);
            TextViewBindingAdapter.setText(this.mboundView2, countText);
            this.mboundView2.setTextColor(countColor);
            TextViewBindingAdapter.setText(this.mboundView3, price);
        }
    }

    public static OfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OfferBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_offer, root, attachToRoot, bindingComponent);
    }

    public static OfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OfferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_offer, null, false), bindingComponent);
    }

    public static OfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OfferBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other view, including one
        // with no tag, raises a RuntimeException naming the tag found.
        if ("layout/item_buyer_bpu_offer_0".equals(view.getTag())) {
            return new OfferBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = null;
    }
}
