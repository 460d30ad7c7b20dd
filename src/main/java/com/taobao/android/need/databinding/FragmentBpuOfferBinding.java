/*
 * Binds a BpuOfferData to an offer panel, which shows an image loaded from its URL, a price text,
 * and a total line built from an ObservableInt the data exposes. Setting the data marks bit 0x2, a
 * change of the current total marks 0x1, and the constructor's full invalidation marks 0x4.
 * executeBindings reads the bits, registers on whichever total the data now returns, and writes
 * only the affected views. recyclerView is only looked up by id and is left for the caller to
 * fill.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.bpu.vm.BpuOfferData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TRecyclerView;

public class FragmentBpuOfferBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // recyclerView is not bound and sits at slot 4, after the root and the three bound views.
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final TUrlImageView offerImage;
    private final TextView priceText;
    private final TextView totalText;
    public final TRecyclerView recyclerView;
    // variables
    private BpuOfferData bpuOfferData;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentBpuOfferBinding(DataBindingComponent bindingComponent, View root) {
        // The one observed local field is the total ObservableInt, which is registered as local
        // field 0 inside executeBindings rather than in a setter.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.offerImage = (TUrlImageView) bindings[1];
        this.offerImage.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.totalText = (TextView) bindings[3];
        this.totalText.setTag(null);
        this.recyclerView = (TRecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            case 9 :
                setBpuOfferData((BpuOfferData) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Unlike the total, the data object gets no listener here, so its price and image reach the
     * views only when this setter runs again.
     */
    public void setBpuOfferData(BpuOfferData bpuOfferData) {
        this.bpuOfferData = bpuOfferData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public BpuOfferData getBpuOfferData() {
        return bpuOfferData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTotalChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * A change of the total arrives as field id 0 and sets 0x1. That bit falls in mask 0x7 but not
     * 0x6, so only totalText is recomputed.
     */
    private boolean onTotalChanged(ObservableInt object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String bpuOfferDataGetImg = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BpuOfferData bpuOfferData = this.bpuOfferData;
        String javaLangStringTotalGetInt;
        CharSequence bpuOfferDataGetPrice;

        // 0x7 covers a total change, new data and a full invalidation, so the total line is
        // rebuilt in all three cases.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableInt total = null;
            if (bpuOfferData != null) {
                // read bpuOfferData.total
                total = bpuOfferData.getTotal();
            }
            // Registering on each such pass moves the listener to the total of the current data,
            // and detaches it when the data or its total is null.
            updateRegistration(0, total);

            // A missing total shows as 0. For example, a total holding 3 gives the first literal,
            // then "3", then the second literal.
            String javaLangStringFormatBpuOfferRecyclerViewTotalGetInt = "共有" + (total != null ? total.get() : 0);
            javaLangStringTotalGetInt = javaLangStringFormatBpuOfferRecyclerViewTotalGetInt + "个报价";

            // Price and image are read only for new data (0x2) or a full invalidation (0x4); with
            // null data both stay null, so the image gets a null URL and the price is cleared.
            if ((dirtyFlags & 0x6L) != 0 && bpuOfferData != null) {
                // read bpuOfferData.price
                bpuOfferDataGetPrice = bpuOfferData.getPrice();
                // read bpuOfferData.img
                bpuOfferDataGetImg = bpuOfferData.getImg();
            } else {
                bpuOfferDataGetPrice = null;
            }
        } else {
            bpuOfferDataGetPrice = null;
            javaLangStringTotalGetInt = null;
        }
        // Both writes share mask 0x6, so a change to the total alone leaves the image and price
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.offerImage.setImageUrl(bpuOfferDataGetImg);
            TextViewBindingAdapter.setText(this.priceText, bpuOfferDataGetPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, javaLangStringTotalGetInt);
        }
    }
    public static FragmentBpuOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBpuOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentBpuOfferBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_bpu_offer, root, attachToRoot, bindingComponent);
    }
    public static FragmentBpuOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBpuOfferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_bpu_offer, null, false), bindingComponent);
    }
    public static FragmentBpuOfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBpuOfferBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not the fragment_bpu_offer marker is rejected with a
        // RuntimeException.
        if (!"layout/fragment_bpu_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBpuOfferBinding(bindingComponent, view);
    }
}
