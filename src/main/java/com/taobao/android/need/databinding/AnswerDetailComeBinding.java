/*
 * Shows the title of one ItemCome model in a card that also holds a separator view. A caller
 * creates the binding through inflate or bind and supplies the model with setItem or setVariable.
 * The next executeBindings pass copies item.getTitle() into titleView. mDirtyFlags links the
 * setter and that pass: 0x1 means a new item, and 0x2 means everything must be redrawn.
 */
package com.taobao.android.need.databinding;

import android.view.View;

import com.taobao.android.need.R;

public class AnswerDetailComeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // view_line has an id but no expression, so it is listed here to be placed in slot 2 of
        // the bindings array.
        sViewsWithIds.put(R.id.view_line, 2);
    }
    public final com.taobao.android.need.basic.widget.MyCardView cardView;
    private final android.widget.TextView titleView;
    public final android.view.View lineView;
    // variables
    private com.taobao.android.need.answerdetail.vm.ItemCome item;

    public AnswerDetailComeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the card in 0, the title in 1, and the id-only line view in 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (com.taobao.android.need.basic.widget.MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        // lineView is found by id rather than by a binding tag, so its tag is not cleared like the
        // others.
        this.lineView = (android.view.View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction the flags hold only 0x2, which is enough for the first pass
                // to read the title.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 13 is the only variable this binding takes; other ids return false and leave the
        // state unchanged.
        if (13 == variableId) {
            setItem((com.taobao.android.need.answerdetail.vm.ItemCome) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The title is not applied here. Setting 0x1 and requesting a rebind defers the work to
     * executeBindings, and a null item produces a null title.
     */
    public void setItem(com.taobao.android.need.answerdetail.vm.ItemCome item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the same lock as setItem keeps a concurrent setter's bit from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemTitle = null;

        com.taobao.android.need.answerdetail.vm.ItemCome itemCome = item;

        if ((dirtyFlags & 0x3L) != 0) {


                if (itemCome != null) {
                    // read item.title
                    ItemTitle = itemCome.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs when either bit is set. For dirtyFlags 0x1 or 0x2, 0x3 masks to nonzero
            // and the text is rewritten.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static AnswerDetailComeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailComeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AnswerDetailComeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answerdetail_come, root, attachToRoot, bindingComponent);
    }

    public static AnswerDetailComeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailComeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answerdetail_come, null, false), bindingComponent);
    }

    public static AnswerDetailComeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailComeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match item_answerdetail_come with a
        // RuntimeException.
        if (!"layout/item_answerdetail_come_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerDetailComeBinding(bindingComponent, view);
    }
}
