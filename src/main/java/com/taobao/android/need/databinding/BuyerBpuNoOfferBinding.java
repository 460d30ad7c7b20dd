/*
 * Binds a card that shows a single String in one TextView. setText stores the string and sets bit
 * 0, and executeBindings writes it straight to the view, with no model to read, whenever bit 0 or
 * the full-rebind bit 1 is set.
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

public class BuyerBpuNoOfferBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final MyCardView cardView;
    private final TextView mboundView1;
    private String mText;
    // bit 0: text changed, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public BuyerBpuNoOfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the card at 0 and the text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 alone; the 0x3 mask in executeBindings includes it, so the stored text is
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
        // Id 13 must carry a String, or the cast throws a ClassCastException. Any other id returns
        // false and leaves the text untouched.
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(String text) {
        // Held as a plain String and not observed, so a new value shows only after this setter
        // runs again.
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 1;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock; a setText arriving after this point sets
            // bit 0 for the next pass.
            mDirtyFlags = 0;
        }
        String text = mText;

        // 0x3 matches a new text or a full rebind; a null text leaves the view with no text.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }

    public static BuyerBpuNoOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuNoOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((BuyerBpuNoOfferBinding) DataBindingUtil.<BuyerBpuNoOfferBinding>inflate(inflater, R.layout.item_buyer_bpu_no_offer, root, attachToRoot, bindingComponent))
                ;
    }

    public static BuyerBpuNoOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuNoOfferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout_ attributes unapplied until the
        // view is added to a parent.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_no_offer, null, false), bindingComponent);
    }

    public static BuyerBpuNoOfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuNoOfferBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or not tagged at all, throws a RuntimeException
        // instead of being bound.
        if (!"layout/item_buyer_bpu_no_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerBpuNoOfferBinding(bindingComponent, view);
    }
}
