/*
 * Binds an observable string to a card that holds one text view, and hides both the card and the
 * text while the string is absent. setText registers the ObservableField as local field 0, so
 * later changes to the field reach onFieldChange, which marks dirty bit 1 just as setText itself
 * does; invalidateAll uses bit 2. executeBindings takes and clears the flags under the object's
 * lock, reads the field's current value and updates visibility and text together.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;

public class OfferLoadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final MyCardView cardView;
    private long mDirtyFlags = -1;
    /**
     * Observed holder of the text; setText hands its listener registration for local field 0 to
     * each new holder.
     */
    private ObservableField<String> mText;
    private final TextView mboundView1;

    public OfferLoadBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one slot for an observed field, the one setText registers at index 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
                setText((ObservableField) variable);
                return true;
            default:
                return false;
        }
    }

    public void setText(ObservableField<String> Text) {
        // Registration comes before the field is stored, and a null holder is allowed; the next
        // pass then hides the card and the text.
        updateRegistration(0, Text);
        this.mText = Text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registered field; other indexes return false.
                return onFieldChange((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFieldChange(ObservableField<String> Text, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 1; returning true tells the base class a rebind is due,
            // while any other id is ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<String> text = this.mText;
        String textString = null;
        String textGet = null;
        int bindingInt = 0;
        // Runs for a new holder, a value change in the held field, or a full invalidation, since
        // all of those set bit 1 or bit 2.
        if ((dirtyFlags & 3) != 0) {
            if (text != null) {
                textString = text.get();
                textGet = textString;
            } else {
                // With no holder, textGet is still null, so textString becomes null and the views
                // are hidden.
                textString = textGet;
            }
            // Only null hides the views; an empty string still counts as text. Example: a field
            // holding "Loading" gives visibility 0 with the text shown, and a field holding null
            // gives 8.
            if (textString == null) {
                bindingInt = 1;
            }
            if ((dirtyFlags & 3) != 0) {
                if (bindingInt != 0) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // card and text are hidden (View.GONE) while there is no text
            if (bindingInt != 0) {
                bindingInt = 8;
            } else {
                bindingInt = 0;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The card and the text view always receive the same visibility in one pass.
            this.cardView.setVisibility(bindingInt);
            TextViewBindingAdapter.setText(this.mboundView1, textGet);
            this.mboundView1.setVisibility(bindingInt);
        }
    }

    public static OfferLoadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OfferLoadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OfferLoadBinding) DataBindingUtil.inflate(inflater, R.layout.item_buyer_bpu_offer_load, root, attachToRoot, bindingComponent);
    }

    public static OfferLoadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OfferLoadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.item_buyer_bpu_offer_load, null, false), bindingComponent);
    }

    public static OfferLoadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OfferLoadBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag raises a RuntimeException naming the tag it has.
        if ("layout/item_buyer_bpu_offer_load_0".equals(view.getTag())) {
            return new OfferLoadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = null;
    }
}
