/*
 * Binds a comment-loading layout to an observable string. The card and label are shown only while
 * the string is non-null, and the label text is set to that string. setText, or setVariable with
 * id 13, registers the ObservableField as observable slot 0 and sets dirty bit 0x1; any later
 * change to that field sets the same bit through onFieldChange. invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and, if either bit is set, reads the
 * current value once and applies it to both views.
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

public class CommentLoadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final MyCardView card;
    private final TextView label;
    private ObservableField<String> text;
    private long dirtyFlags = -1;

    public CommentLoadBinding(DataBindingComponent component, View view) {
        // One observable slot, matching slot 0 used for the text field.
        super(component, view, 1);
        // Maps the layout's 2 views, with the card at index 0 and the label at index 1.
        Object[] os = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        
        card = (MyCardView)os[0];
        card.setTag(null);
        
        label = (TextView)os[1];
        label.setTag(null);
        
        setRootTag(view);
        // The first pass runs with no text, so the card and label start out GONE.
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
                setText((ObservableField<String>) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setText(ObservableField<String> text) {
        // Re-registering slot 0 drops the listener on any earlier ObservableField, so only the
        // current one can mark this binding dirty.
        updateRegistration(0, text);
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
        switch (localFieldId) {
            case 0 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the whole value, sets the dirty bit and returns true so
            // a rebind is scheduled; other ids are ignored.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int visibility = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that lands
            // mid-pass sets a new bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> text = this.text;
        String textValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A missing ObservableField and one that holds null both end up as null text here.
            if (text != null) {
                // read text.get()
                textValue = text.get();
            }

            boolean textIsNull = (textValue) == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(textIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Visibility depends only on whether the value is null. For example, a field holding
            // "more" gives VISIBLE, and one holding null gives GONE.
            visibility = (textIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.card.setVisibility(visibility);
            // The label's text is set even when hidden, so a null value also clears the text it
            // showed before.
            TextViewBindingAdapter.setText(this.label, textValue);
            this.label.setVisibility(visibility);
        }
    }

    
    public static CommentLoadBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
    public static CommentLoadBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_answerdetail_comment_load, root, attachToRoot,
                bindingComponent);
    }
    public static CommentLoadBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommentLoadBinding inflate(
        LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through the same tag
        // check as bind.
        return bind(
                inflater.inflate(R.layout.item_answerdetail_comment_load, null, false),
                bindingComponent);
    }
    
    public  static CommentLoadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommentLoadBinding bind(
        View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one this layout's root carries, by throwing with
        // the tag found.
        if (!"layout/item_answerdetail_comment_load_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new CommentLoadBinding(
                bindingComponent, view);
    }

}
