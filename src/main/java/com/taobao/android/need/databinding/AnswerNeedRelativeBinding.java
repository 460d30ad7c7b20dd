/*
 * Wraps the item_answer_need_relative layout: a CardView root and a LinearLayout found by id, with
 * no variables or expressions. The binding exists so callers can reach those two views through its
 * public fields. Setting a variable never succeeds, and executeBindings only clears the dirty
 * flags.
 */
package com.taobao.android.need.databinding;

import android.view.View;

import com.taobao.android.need.R;

public class AnswerNeedRelativeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // tag_need_want_layout has an id but no expression, so it is placed in slot 1 by id.
        sViewsWithIds.put(R.id.tag_need_want_layout, 1);
    }
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.LinearLayout linearLayout;

    public AnswerNeedRelativeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the tagged root card in 0 and the id-only LinearLayout in 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        // This view is found by id, so there is no binding tag to clear.
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and no view reacts to it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so every id is rejected and the value is ignored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is never registered, and even if reached it requests no rebind.
        switch (localFieldId) {
                case 0 :
                    return false;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all a pass does, which makes hasPendingBindings false until
            // the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static AnswerNeedRelativeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerNeedRelativeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the root may be attached to the given parent when
        // attachToRoot is true.
        return (AnswerNeedRelativeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answer_need_relative, root, attachToRoot, bindingComponent);
    }

    public static AnswerNeedRelativeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerNeedRelativeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answer_need_relative, null, false), bindingComponent);
    }

    public static AnswerNeedRelativeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerNeedRelativeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the item_answer_need_relative tag throws a RuntimeException.
        if (!"layout/item_answer_need_relative_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerNeedRelativeBinding(bindingComponent, view);
    }
}
