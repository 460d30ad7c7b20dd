/*
 * Binds a card layout that shows the text of a Desc model in a single TextView. setDesc stores the
 * model and marks bit 0 dirty, and executeBindings then reads desc.getTxt() and writes it to the
 * view. The divider view is only looked up by id and is never bound. Desc is held as a plain
 * object rather than observed, so changes inside it reach the view only through another setDesc or
 * invalidateAll.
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
import com.taobao.android.need.buyerbpu.vm.Desc;

public class BuyerBpuDescBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has no binding expression, so its id is mapped to slot 2 so that mapBindings
        // can find it.
        sViewsWithIds.put(R.id.info_divider, 2);
    }

    public final MyCardView cardView;
    public final View infoDivider;
    private final TextView mboundView1;
    private Desc mDesc;
    // bit 0: desc changed, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public BuyerBpuDescBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange never has work to do and always
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag((Object) null);
        this.infoDivider = (View) bindings[2];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind bit. The 0x3 mask in executeBindings includes it, so the
            // text is written again.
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
                setDesc((Desc) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDesc(Desc desc) {
        // No updateRegistration here: the model is held but not listened to.
        this.mDesc = desc;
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
            mDirtyFlags = 0;
        }
        Desc desc = mDesc;
        java.lang.String descTxt = null;

        // 0x3 covers both a new model (bit 0) and a full rebind (bit 1); in both cases the same
        // single value is read and written.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null Desc leaves descTxt null, and the TextView ends up showing no text.
            if (desc != null) {
                // read desc.txt
                descTxt = desc.getTxt();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, descTxt);
        }
    }

    public static BuyerBpuDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((BuyerBpuDescBinding) DataBindingUtil.<BuyerBpuDescBinding>inflate(inflater, R.layout.item_buyer_bpu_desc, root, attachToRoot, bindingComponent))
                ;
    }

    public static BuyerBpuDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuDescBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds the view with no parent, then checks and wraps it through bind.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_desc, null, false), bindingComponent);
    }

    public static BuyerBpuDescBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuDescBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root that is not tagged for this card layout, so a view inflated from
        // another layout cannot be bound here.
        if (!"layout/item_buyer_bpu_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerBpuDescBinding(bindingComponent, view);
    }
}
