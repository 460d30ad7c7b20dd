/*
 * Binds an ItemInviteHint model to a LinearLayout row holding a divider view and a text view.
 * setHint stores the model, sets a dirty bit and requests a rebind. executeBindings later reads
 * the model's line flag and hint text and writes them into the two views. The dirty bits are
 * shared by the setter, invalidateAll and executeBindings under the instance lock, so changes made
 * before a pass are folded into one update.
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

import com.taobao.android.need.R;
import com.taobao.android.need.invite.invitelist.vm.ItemInviteHint;

public class ItemInviteHintBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings collects only the tagged views, with no included layouts and
     * no id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;
    private final View lineView;
    private final TextView hintText;
    // variables
    private ItemInviteHint hint;
    // values
    private long mDirtyFlags = -1L;

    public ItemInviteHintBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observable slots; 0 here, because no field of the
        // model is observed.
        super(bindingComponent, root, 0);
        // Returns 3 slots, filled as the casts below expect: 0 is the root, 1 the divider and 2
        // the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Clearing the tags removes the binding tag strings that mapBindings used to find each
        // view.
        this.root.setTag(null);
        this.lineView = (View) bindings[1];
        this.lineView.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        setRootTag(root);
        // Forces a first pass even if setHint is never called. With a null hint, the text becomes
        // null and the divider gets 8 (View.GONE).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 2 falls inside the 0x3 mask that executeBindings tests.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false and leaves the binding
        // unchanged.
        switch(variableId) {
            case 13 :
                setHint((ItemInviteHint) variable);
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setHint(ItemInviteHint Hint) {
        this.hint = Hint;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the bits in one locked
            // step.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself; the rebind request then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can mark the binding dirty.
        return false ;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under one lock. A setHint that arrives during the
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean hintLineVisible = false;
        int hintLineVisibleInt = 0;
        java.lang.String hintHint = null;
        com.taobao.android.need.invite.invitelist.vm.ItemInviteHint hint = this.hint;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the defaults: lineVisible false and hint null.
                if (hint != null) {
                    // read hint.lineVisible
                    hintLineVisible = hint.isLineVisible();
                    // read hint.hint
                    hintHint = hint.getHint();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(hintLineVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read hint.lineVisible ? 0 : 8
                hintLineVisibleInt = ((hintLineVisible) ? (0) : (8));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // hintLineVisibleInt is 0 (View.VISIBLE) or 8 (View.GONE). For example,
            // isLineVisible() true gives 0, so the divider shows.
            this.lineView.setVisibility(hintLineVisibleInt);
            TextViewBindingAdapter.setText(this.hintText, hintHint);
        }
    }

    public static ItemInviteHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent so the parent's layout params apply. DataBindingUtil
        // creates the binding through the layout's tag.
        return (ItemInviteHintBinding) DataBindingUtil.inflate(inflater, R.layout.item_invite_hint, root, attachToRoot, bindingComponent);
    }

    public static ItemInviteHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteHintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(R.layout.item_invite_hint, null, false), bindingComponent);
    }

    public static ItemInviteHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteHintBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null or different tag throws before any view is
        // cast.
        if (!"layout/item_invite_hint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInviteHintBinding(bindingComponent, view);
    }
}
