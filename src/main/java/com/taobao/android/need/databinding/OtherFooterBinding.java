/*
 * Shows a single String in a footer text view that is itself the root of the layout. setText or
 * setVariable stores the string, marks dirty bit 1 and asks for a rebind; invalidateAll marks bit
 * 2. executeBindings takes and clears those bits under the object's lock and, if either bit was
 * set, writes the string to the view.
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

public class OtherFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1;
    /**
     * Plain String with no change notification; a new value reaches the view only through setText.
     */
    private String mText;
    public final TextView otherFooterText;

    public OtherFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root view is also the only bound view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.otherFooterText = (TextView) bindings[0];
        this.otherFooterText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Called from the constructor, so the first pass writes the text even if setText is
            // never called, passing null to the view.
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
                // Id 13 is the only variable; a non-String value under it fails the cast, and
                // other ids return false.
                setText((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setText(String Text) {
        this.mText = Text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of the binding itself before the rebind is scheduled.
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
            // Taking and zeroing the bits under one lock means a setText during the pass leaves
            // bit 1 set for a further pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.mText;
        // Mask 3 covers both the setter's bit 1 and invalidateAll's bit 2.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.otherFooterText, text);
        }
    }

    public static OtherFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OtherFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OtherFooterBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_other_footer, root, attachToRoot, bindingComponent);
    }

    public static OtherFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OtherFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_buyer_bpu_other_footer, null, false), bindingComponent);
    }

    public static OtherFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OtherFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's root tag; otherwise a RuntimeException
        // reports the tag found.
        if ("layout/item_buyer_bpu_other_footer_0".equals(view.getTag())) {
            return new OtherFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = null;
    }
}
