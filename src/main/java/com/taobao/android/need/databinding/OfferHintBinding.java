/*
 * Binds an OfferHint to a row that shows a countdown to its expiry, a picture count and an offer
 * count. Callers inflate or bind the layout, then hand over an OfferHint through setOfferHint or
 * setVariable. That sets a dirty bit and schedules executeBindings, which reads the hint once and
 * pushes its values into the views. Dirty bits live in one long guarded by the object's lock: bit
 * 1 means a new hint and bit 2 a full invalidation. The picture count both fills a text view and
 * decides whether its container is shown at all.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.buyerbpu.vm.OfferHint;
import com.taobao.android.need.buyerbpu.widget.CountdownText;

public class OfferHintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1;
    private OfferHint mOfferHint;

    public final RelativeLayout picCountContainer;
    /**
     * Root of the layout, taken from slot 0 of the mapped views.
     */
    public final LinearLayout root;

    private final CountdownText mboundView1;
    private final TextView mboundView2;
    /**
     * Found through its view id rather than a binding tag, so the constructor leaves its tag alone
     * and executeBindings never writes to it.
     */
    public final ImageView nextIcon;
    private final TextView mboundView4;

    public OfferHintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 countdown, 2 picture container, 3 picture count text, 4 offer count
        // text, 5 the next icon. The field names do not follow the slot numbers; for instance,
        // mboundView2 reads slot 3.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.picCountContainer = (RelativeLayout) bindings[2];
        this.picCountContainer.setTag(null);
        this.nextIcon = (ImageView) bindings[5];
        this.mboundView1 = (CountdownText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first pass fills every bound view even before a hint is set.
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
                // Any value under id 13 is cast to OfferHint, so a value of another type throws
                // ClassCastException here.
                setOfferHint((OfferHint) variable);
                return true;
            default:
                return false;
        }
    }

    public void setOfferHint(OfferHint OfferHint) {
        // A null hint is accepted; the next pass then hides the picture container, shows an offer
        // count of 0 and passes a null expiry to the countdown.
        this.mOfferHint = OfferHint;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class is told of no observable fields, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        String picCountText = null;
        int picCountVisibility = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a concurrent setter's bit
            // survives for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OfferHint OfferHint = this.mOfferHint;
        Long expire;
        String offerCountText;

        if ((dirtyFlags & 3) != 0) {
            int picCount;
            int offerCount;
            if (OfferHint != null) {
                picCount = OfferHint.getPicCount();
                offerCount = OfferHint.getOfferCount();
                expire = OfferHint.getExpire();
            } else {
                // Without a hint both counts fall back to 0 and the expiry to null, which goes
                // straight to the countdown view.
                expire = null;
                offerCount = 0;
                picCount = 0;
            }
            // Example: a picCount of 3 leaves visibility at 0 (visible) with text "3" plus the
            // suffix, while a picCount of 0 sets it to 8.
            boolean noPics = picCount == 0;
            String picCountString = String.valueOf(picCount);
            String offerCountString = String.valueOf(offerCount);
            if ((dirtyFlags & 3) != 0) {
                if (noPics) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // the picture count is hidden (View.GONE) when there are no pictures
            if (noPics) {
                picCountVisibility = 8;
            }
            // Both counts get a fixed suffix appended to their decimal digits; an offerCount of 2
            // becomes "2" followed by the second suffix.
            picCountText = picCountString + "\u5f20";
            offerCountText = offerCountString + "\u7ec4\u62a5\u4ef7";
        } else {
            expire = null;
            offerCountText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The container's visibility is set on every pass through this block, so a later
            // non-zero count shows it again after a zero had hidden it.
            this.picCountContainer.setVisibility(picCountVisibility);
            this.mboundView1.setExpiredTime(expire);
            TextViewBindingAdapter.setText(this.mboundView2, picCountText);
            TextViewBindingAdapter.setText(this.mboundView4, offerCountText);
        }
    }

    public static OfferHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OfferHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OfferHintBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_offer_hint, root, attachToRoot, bindingComponent);
    }

    public static OfferHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OfferHintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_buyer_bpu_offer_hint, null, false), bindingComponent);
    }

    public static OfferHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OfferHintBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's root tag with a RuntimeException.
        if ("layout/item_buyer_bpu_offer_hint_0".equals(view.getTag())) {
            return new OfferHintBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the next icon's id to slot 5 so mapBindings can find a view that carries no binding
        // tag.
        sViewsWithIds.put(R.id.ic_next, 5);
    }
}
