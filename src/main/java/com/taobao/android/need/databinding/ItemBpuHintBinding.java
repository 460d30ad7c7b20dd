/*
 * Binds one nullable String into a TextView inside a LinearLayout row inflated from item_bpu_hint.
 * Callers get an instance through inflate or bind, then call setHint or setVariable. Each set
 * raises bit 0x1 in mDirtyFlags and asks the base class to rebind, while invalidateAll raises bit
 * 0x2 instead. executeBindings later copies and clears the flags under the instance lock and
 * writes the current string into the TextView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemBpuHintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView hintText;
    private String mHint;
    /**
     * Starts with every bit set, so a binding is pending from construction on; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemBpuHintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree and returns the two tagged views: the root at index 0 and the
        // TextView at index 1. Clearing their tags afterwards removes the lookup markers from the
        // live views.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the
            // 0x3 test in executeBindings, so the hint is written anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a set or invalidate until the next executeBindings clears the flags.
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
            // Only id 13 is accepted, and it must carry a String or null or the cast throws
            // ClassCastException; any other id returns false and changes nothing.
            case 13:
                setHint((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHint(String Hint) {
        this.mHint = Hint;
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
        String hint = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so a setHint that lands during
            // this pass raises a fresh bit and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        hint = mHint;
        // Mask 0x3 covers both setHint (0x1) and invalidateAll (0x2); a null hint reaches setText
        // as null and leaves the TextView showing no text.
        if ((dirtyFlags & 0x3L) != 0) {


            TextViewBindingAdapter.setText(this.hintText, hint);
        }
    }
    public static ItemBpuHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBpuHintBinding>inflate(inflater, com.taobao.android.need.R.layout.item_bpu_hint, root, attachToRoot, bindingComponent);
    }
    public static ItemBpuHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuHintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind so the layout tag check still
        // applies.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_bpu_hint, null, false), bindingComponent);
    }
    public static ItemBpuHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuHintBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks the expected tag and is rejected with a
        // RuntimeException instead of being mapped.
        if (!"layout/item_bpu_hint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBpuHintBinding(bindingComponent, view);
    }
}
