/*
 * Wraps the item_answer_tag_relative layout: a private LinearLayout root and a public LinearLayout
 * found by id, with no variables or expressions. Callers use contentLayout directly, for example
 * to fill it with their own child views. Setting a variable never succeeds, and a binding pass
 * only clears the flags.
 */
package com.taobao.android.need.databinding;

import android.view.View;

import com.taobao.android.need.R;

public class AnswerTagRelativeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // tag_answer_relative_layout carries no expression, so it is placed in slot 1 by its id.
        sViewsWithIds.put(R.id.tag_answer_relative_layout, 1);
    }
    public final android.widget.LinearLayout contentLayout;
    private final android.widget.LinearLayout relativeLayout;

    public AnswerTagRelativeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root LinearLayout takes slot 0 and is kept private. Only the id-found content layout
        // in slot 1 is exposed.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.relativeLayout = (android.widget.LinearLayout) bindings[0];
        this.relativeLayout.setTag(null);
        // Found by id, so there is no binding tag to clear on this view.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has, and no view depends on it.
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
        // No variables are declared, so every id and value is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                // Slot 0 is never registered, and the case requests no rebind.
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
            // Zeroing the flags is the whole pass, so hasPendingBindings turns false until
            // invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static AnswerTagRelativeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagRelativeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which may attach the root to the parent when attachToRoot
        // is true.
        return (AnswerTagRelativeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answer_tag_relative, root, attachToRoot, bindingComponent);
    }

    public static AnswerTagRelativeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagRelativeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answer_tag_relative, null, false), bindingComponent);
    }

    public static AnswerTagRelativeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagRelativeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the item_answer_tag_relative tag throws a RuntimeException.
        if (!"layout/item_answer_tag_relative_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerTagRelativeBinding(bindingComponent, view);
    }
}
