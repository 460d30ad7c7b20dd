/*
 * Shows three counts from a Heat model (beg, offer and sell) as text in three TextViews on a card.
 * setHeat stores the model and sets bit 0. When bit 0 or the full-rebind bit 1 is set,
 * executeBindings reads all three Integer counts, turns each into a string with String.valueOf,
 * and writes them to views 1, 2 and 3. The model is not observed, so edits to it appear only after
 * another setHeat or invalidateAll.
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
import com.taobao.android.need.buyerbpu.vm.Heat;

public class BuyerBpuHeatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is reached through its binding tag, so no view needs an id
     * lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final MyCardView cardView;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private Heat mHeat;
    // bit 0: heat changed, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public BuyerBpuHeatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the card at 0 and the three count views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 alone, which the 0x3 mask picks up, so all three counts are read and
            // written again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setHeat((Heat) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHeat(Heat heat) {
        // Every call marks the model dirty, even when the same instance is passed again, so
        // repeating the call always re-reads the counts.
        this.mHeat = heat;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no observable can call in; the method always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock; the reads and view writes below run
            // without it.
            mDirtyFlags = 0;
        }
        Heat heat = mHeat;
        java.lang.String javaLangStringBegCount = null;
        java.lang.String javaLangStringOfferCount = null;
        java.lang.String javaLangStringSellCount = null;
        java.lang.Integer heatBegCount = null;
        java.lang.Integer heatOfferCount = null;
        java.lang.Integer heatSellCount = null;

        // 0x3 matches a new model or a full rebind. The counts are boxed Integers passed to
        // String.valueOf(Object): a count of 42 becomes "42", while a null count, or a null heat,
        // becomes the four-letter text "null".
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null heat, all three counts stay null.
            if (heat != null) {
                // read heat.begCount
                heatBegCount = heat.getBegCount();
                // read heat.offerCount
                heatOfferCount = heat.getOfferCount();
                // read heat.sellCount
                heatSellCount = heat.getSellCount();
            }

            // read String.valueOf(heat.begCount)
            javaLangStringBegCount = java.lang.String.valueOf(heatBegCount);
            // read String.valueOf(heat.offerCount)
            javaLangStringOfferCount = java.lang.String.valueOf(heatOfferCount);
            // read String.valueOf(heat.sellCount)
            javaLangStringSellCount = java.lang.String.valueOf(heatSellCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes the beg, offer and sell counts to views 1, 2 and 3 respectively. Each call
            // touches a different view, so the order between them does not matter.
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringBegCount);
            TextViewBindingAdapter.setText(this.mboundView2, javaLangStringOfferCount);
            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringSellCount);
        }
    }

    public static BuyerBpuHeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuHeatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((BuyerBpuHeatBinding) DataBindingUtil.<BuyerBpuHeatBinding>inflate(inflater, R.layout.item_buyer_bpu_heat, root, attachToRoot, bindingComponent))
                ;
    }

    public static BuyerBpuHeatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuHeatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_heat, null, false), bindingComponent);
    }

    public static BuyerBpuHeatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuHeatBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this card layout, including one with a null tag, ends in a
        // RuntimeException.
        if (!"layout/item_buyer_bpu_heat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerBpuHeatBinding(bindingComponent, view);
    }
}
