/*
 * Shows one String inside a card: the card is the root, and a text view inside it is the only view
 * written to. setText or setVariable stores the string, sets dirty bit 1 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings swaps the bits out under the object's lock and pushes
 * the string into the text view when either bit is set.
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

public class OtherHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Public so callers can reach the card root directly; no binding writes to it.
     */
    public final MyCardView card;
    private long mDirtyFlags = -1;
    private String mText;
    private final TextView otherHeaderText;

    public OtherHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the card root and 1 the header text view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.card = (MyCardView) bindings[0];
        this.card.setTag(null);
        this.otherHeaderText = (TextView) bindings[1];
        // The tag used to locate the view is cleared once it has been found.
        this.otherHeaderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2, which alone is enough for the next pass to
            // rewrite the text.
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
                // Only id 13 is accepted, and its value must be a String or the cast throws.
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
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist here; the constructor passes 0 to the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Bits are copied and cleared together under the lock, so a setText racing with this
            // pass schedules its own.
            this.mDirtyFlags = 0;
        }
        String text = this.mText;
        if ((dirtyFlags & 3) != 0) {
            // Null text is passed through unchanged.
            TextViewBindingAdapter.setText(this.otherHeaderText, text);
        }
    }

    public static OtherHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OtherHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding DataBindingUtil creates for the header layout, cast to this type.
        return (OtherHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_other_header, root, attachToRoot, bindingComponent);
    }

    public static OtherHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OtherHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_buyer_bpu_other_header, null, false), bindingComponent);
    }

    public static OtherHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OtherHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag raises a RuntimeException.
        if ("layout/item_buyer_bpu_other_header_0".equals(view.getTag())) {
            return new OtherHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = null;
    }
}
