/*
 * Binds a comment-hint layout to an observable integer count. The card, its hint container and a
 * text view all show only when the count is above zero, and the text shows the count as a decimal
 * string. setCount, or setVariable with id 13, registers the ObservableInt as observable slot 0
 * and sets dirty bit 0x1; later changes to it reach onFieldChange, which sets the same bit.
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock,
 * then reapplies all three views if either bit is set.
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
import com.taobao.android.need.basic.widget.MyCardView;

public class CommentHintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final MyCardView card;
    
    private final LinearLayout hintContainer;
    
    private final TextView hintText;
    private ObservableInt count;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x2, so
     * after construction only the full-rebind bit is pending.
     */
    private long dirtyFlags = -1;

    public CommentHintBinding(DataBindingComponent component, View view) {
        // The last argument is the number of observable slots; 1 matches the single slot 0 that
        // setCount registers.
        super(component, view, 1);
        // Collects the 3 views of the layout into os by binding index, and the casts below rely on
        // that order: card at 0, container at 1, text at 2.
        Object[] os = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        
        card = (MyCardView)os[0];
        card.setTag(null);
        
        hintContainer = (LinearLayout)os[1];
        hintContainer.setTag(null);
        
        hintText = (TextView)os[2];
        hintText.setTag(null);
        
        setRootTag(view);
        // Queues a first pass, so the views reflect a null count (all hidden, text "0") even
        // before setCount is called.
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
        // Only id 13 is handled; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        switch (variableId) {
            case 13 :
                setCount((ObservableInt) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCount(ObservableInt count) {
        // Registering before storing moves the listener from any previous ObservableInt to the new
        // one, so changes on the old instance no longer mark this binding dirty.
        updateRegistration(0, count);
        this.count = count;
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
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt count, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the change of the whole observable value. Returning true makes the
            // base class schedule a rebind; any other id returns false and leaves the views alone.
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
            // Taking a snapshot and zeroing the field under the lock means a change that arrives
            // during this pass sets a fresh bit and causes another pass, so it is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hasCount = false;
        int countValue = 0;
        ObservableInt count = this.count;
        String countText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null count is treated as 0. For example, count 3 gives hasCount true, VISIBLE and
            // text "3"; count 0 or -2 gives GONE and text "0" or "-2".
            countValue = ((count) != null) ? count.get() : 0;
            hasCount = (countValue > 0) ? true : false;
            countText = (String.valueOf(countValue));


            if((dirtyFlags & 0x3L) != 0) {
                if(hasCount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                visibility = (hasCount) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views share one visibility value, so the card and hint container collapse
            // together.
            this.card.setVisibility(visibility);
            this.hintContainer.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.hintText, countText);
        }
    }

    
    public static CommentHintBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
    public static CommentHintBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_answerdetail_comment_hint, root, attachToRoot,
                bindingComponent);
    }
    public static CommentHintBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommentHintBinding inflate(
        LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(
                inflater.inflate(R.layout.item_answerdetail_comment_hint, null, false),
                bindingComponent);
    }
    
    public  static CommentHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommentHintBinding bind(
        View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's expected tag is accepted; any other tag,
        // including none, throws.
        if (!"layout/item_answerdetail_comment_hint_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new CommentHintBinding(
                bindingComponent, view);
    }

}
