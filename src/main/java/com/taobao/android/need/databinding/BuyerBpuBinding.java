/*
 * Data-binding class for activity_buyer_bpu with one variable, a BBBaseData. The variable's
 * negative and positive strings go into two text views, alongside a toolbar and a recycler view.
 * setData stores the value and sets bit 1 of mDirtyFlags, and invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the lock, then rewrites both texts when either
 * bit is set. The views are found once by the constructor, which every inflate and bind factory
 * reaches.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.taobao.android.need.R;
import com.taobao.android.need.buyerbpu.vm.BBBaseData;

public class BuyerBpuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar and the recycler view are found by id, in slots 3 and 4. The two text views
     * take slots 1 and 2 through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final TextView negativeText;
    public final TextView positiveText;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    /**
     * The bound variable; it may be null, and then both texts are cleared.
     */
    private BBBaseData mData;
    /**
     * Bit 1 means the data changed, bit 2 means a full rebind. -1 sets both, so the first
     * executeBindings fills the texts.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }

    /**
     * Without a component, DataBindingUtil's default component is used.
     */
    public static BuyerBpuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BuyerBpuBinding)DataBindingUtil.inflate(inflater, R.layout.activity_buyer_bpu, root, attachToRoot, bindingComponent);
    }

    public static BuyerBpuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and goes through bind, so the layout tag is checked.
        return bind(inflater.inflate(R.layout.activity_buyer_bpu, null, false), bindingComponent);
    }

    public static BuyerBpuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BuyerBpuBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name activity_buyer_bpu; otherwise the view belongs to another layout
        // and the constructor's casts could fail.
        if (!"layout/activity_buyer_bpu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new BuyerBpuBinding(bindingComponent, view);
        }
    }

    public BuyerBpuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root, the two bound text views, the toolbar and the recycler view.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.negativeText = (TextView)bindings[1];
        // The text views' binding tags are cleared once they have been mapped, as is the root's.
        this.negativeText.setTag(null);
        this.positiveText = (TextView)bindings[2];
        this.positiveText.setTag(null);
        this.toolbar = (Toolbar)bindings[3];
        this.recyclerView = (RecyclerView)bindings[4];
        this.setRootTag(root);
        // Marks everything dirty, so the texts are set on the first pass even before setData is
        // called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 only; executeBindings tests with mask 3, so a full rebind also rewrites the
            // texts from the current mData.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Variable id 9 is the one this class notifies on in setData; any other id returns
            // false so the caller knows it was not taken.
            case 9:
                this.setData((BBBaseData)variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(BBBaseData Data) {
        this.mData = Data;
        synchronized(this) {
            // ORs in bit 1 instead of assigning, so a pending full rebind (bit 2) is not lost.
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that variable 9 changed, then schedules a rebind.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public BBBaseData getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setData arriving during the rebind
            // sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BBBaseData Data = this.mData;
        String dataNegative = null;
        String dataPositive = null;
        // For example, after setData only the flags are 1, and 1 & 3 is nonzero, so both texts are
        // refreshed; with flags 0 nothing is touched.
        if ((dirtyFlags & 3L) != 0L) {
            if (Data != null) {
                dataNegative = Data.getNegative();
                dataPositive = Data.getPositive();
            }

            // With a null Data both strings stay null, which clears the two text views.
            TextViewBindingAdapter.setText(this.negativeText, dataNegative);
            TextViewBindingAdapter.setText(this.positiveText, dataPositive);
        }
    }
}
