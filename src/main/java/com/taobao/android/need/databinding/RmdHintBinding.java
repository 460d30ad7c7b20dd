/*
 * Binds a hint layout to a plain String, which becomes the text of a label inside a card. The
 * string is not observable, so the binding has no observable slots and onFieldChange returns
 * false. Only setText, setVariable with id 13, or invalidateAll mark the binding dirty, with bits
 * 0x1 and 0x2. executeBindings takes and clears the flags under the lock and sets the label text
 * when either bit is set. The card's visibility is not changed anywhere in this class.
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

public class RmdHintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final MyCardView card;
    private final TextView label;
    private String text;
    private long dirtyFlags = -1;

    public RmdHintBinding(DataBindingComponent component, View view) {
        // Zero observable slots, because the only variable is a String.
        super(component, view, 0);
        // Maps 2 views: the card at index 0 and the label at index 1.
        Object[] os = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        
        card = (MyCardView)os[0];
        card.setTag(null);
        
        label = (TextView)os[1];
        label.setTag(null);
        
        setRootTag(view);
        // The first pass sets the label text to the still-null string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setText((String) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(String text) {
        // A String cannot notify, so the label changes only when this setter, or setVariable with
        // id 13, is called again.
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can arrive; returning false never schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setText call during the pass
            // leaves bit 0x1 set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for both a new text (0x1) and a full rebind (0x2), and passes null on as is.
            TextViewBindingAdapter.setText(this.label, text);
        }
    }

    
    public static RmdHintBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
    public static RmdHintBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_answerdetail_rmd_hint, root, attachToRoot,
                bindingComponent);
    }
    public static RmdHintBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RmdHintBinding inflate(
        LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag through bind.
        return bind(
                inflater.inflate(R.layout.item_answerdetail_rmd_hint, null, false),
                bindingComponent);
    }
    
    public  static RmdHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RmdHintBinding bind(
        View view, DataBindingComponent bindingComponent) {
        // Only the root view tagged for this layout is accepted; other views throw with the tag
        // that was found.
        if (!"layout/item_answerdetail_rmd_hint_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new RmdHintBinding(
                bindingComponent, view);
    }

}
