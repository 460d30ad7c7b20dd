/*
 * Binds a one-line hint row to an ItemSearchHint model. The constructor maps three views from the
 * inflated root, then calls invalidateAll so the first rebind pass fills them. setHint stores the
 * model and raises a dirty bit. executeBindings takes and clears the dirty mask under one lock,
 * reads the hint text and the line flag, and writes them to the text view and to the line's
 * visibility. The static inflate and bind factories create instances, and bind rejects a root
 * whose tag does not name this layout.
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

import com.taobao.android.need.search.searchlist.vm.ItemSearchHint;

public class ItemSearchHintBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings gets no include table and no id table for this layout.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    public final View lineView;
    private final TextView hintText;
    private final LinearLayout rootLayout;
    private ItemSearchHint hint;
    /**
     * Dirty mask, guarded by this: 0x1 means the hint was replaced and 0x2 means a full rebind was
     * asked for. The starting -1 is overwritten by the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1;

    public ItemSearchHintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 3 matches the slots read below: index 0 is the root layout, 1 the line view and
        // 2 the hint text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        this.lineView = (View) bindings[1];
        this.lineView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because it schedules executeBindings,
        // which writes to those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any pending bits collapse into 0x2, which still
                // passes the 0x3 test in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays nonzero until executeBindings swaps the mask back to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // id of the bound item variable
            case 13 :
                // The cast throws ClassCastException for an object of another type; null passes
                // and later binds empty text and a hidden line.
                setHint((ItemSearchHint) variable);
        break;
            default:
                // Any other id returns false, so the caller can tell the variable was not taken.
                variableSet = false;
        }
        return variableSet;
    }

    public void setHint(ItemSearchHint hint) {
        // Only the dirty mask is locked; the hint reference itself is written outside the lock.
        this.hint = hint;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
            // Reading and clearing the mask under one lock means a setHint that arrives mid-pass
            // sets a fresh bit and asks for another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemSearchHint hint = this.hint;
        String ItemSearchHintHint = null;
        int LineViewVISIBLELineViewGONE = 0;
        boolean isLineVisibleHint = false;

        // Example: right after construction the mask is 0x2 and hint is null, so this pass sets
        // the text to null and the line to GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (hint != null) {
                    // read hint.lineVisible
                    isLineVisibleHint = hint.isLineVisible();
                    // read hint.hint
                    ItemSearchHintHint = hint.getHint();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isLineVisibleHint) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                        // read hint.lineVisible ? View.VISIBLE : View.GONE
                        LineViewVISIBLELineViewGONE = ((isLineVisibleHint) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written together from the locals, so a hint with lineVisible true
            // shows the line and a null hint hides it.
            TextViewBindingAdapter.setText(this.hintText, ItemSearchHintHint);
            this.lineView.setVisibility(LineViewVISIBLELineViewGONE);
        }
    }




    public static ItemSearchHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_hint, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchHintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_hint, null, false), bindingComponent);
    }
    public static ItemSearchHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchHintBinding bind(View view, DataBindingComponent bindingComponent) {
        // The constant-first equals also rejects a null tag, so a view from another layout, or one
        // with no tag, throws here.
        if (!"layout/item_searchresults_hint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchHintBinding(bindingComponent, view);
    }
}
