/*
 * Binds one ItemAuction model to a card layout whose only bound child is a NeedAnswerAuctionView.
 * Callers get an instance from inflate or bind, then pass the model to setItem or setVariable. The
 * base ViewDataBinding later runs executeBindings, which hands item.getInfo() to the auction view.
 * The two sides share mDirtyFlags: bit 0x1 marks a new item and bit 0x2 marks a full invalidation.
 * Every access to the flags is guarded by synchronized(this).
 */
package com.taobao.android.need.databinding;

import android.view.View;

import com.taobao.android.need.R;

public class AnswerDetailAuctionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.taobao.android.need.detail.need.widget.NeedAnswerAuctionView auctionView;
    private final com.taobao.android.need.basic.widget.MyCardView cardView;
    // variables
    private com.taobao.android.need.answerdetail.vm.ItemAuction item;

    public AnswerDetailAuctionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills two slots from the views' binding tags. No included layouts or id-only
        // views are declared, so both slots hold tagged views: the card in slot 0 and the auction
        // view in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.auctionView = (com.taobao.android.need.detail.need.widget.NeedAnswerAuctionView) bindings[1];
        this.auctionView.setTag(null);
        this.cardView = (com.taobao.android.need.basic.widget.MyCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them, which drops a pending 0x1 bit.
                // That is harmless because 0x2 alone passes the 0x3 test in executeBindings.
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
        // Only variable id 13 is accepted; any other id returns false. A value of the wrong type
        // fails the cast with a ClassCastException.
        if (13 == variableId) {
            setItem((com.taobao.android.need.answerdetail.vm.ItemAuction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x1 and asks for a rebind, so the auction view changes only when
     * executeBindings runs. A null item ends with setAuctionItem(null).
     */
    public void setItem(com.taobao.android.need.answerdetail.vm.ItemAuction item) {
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
            // Flags are copied and cleared under the lock. A setItem that arrives during binding
            // then sets a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.android.need.detail.vm.AnswerItem.AuctionItem ItemInfo = null;

        com.taobao.android.need.answerdetail.vm.ItemAuction itemAuction = item;

        // Mask 0x3 covers a new item (0x1) and invalidateAll (0x2). Right after construction
        // dirtyFlags is 0x2, so 0x2 & 0x3 is nonzero and info is read.
        if ((dirtyFlags & 0x3L) != 0) {


                if (itemAuction != null) {
                    // read item.info
                    ItemInfo = itemAuction.getInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.auctionView.setAuctionItem(ItemInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static AnswerDetailAuctionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailAuctionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AnswerDetailAuctionBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answerdetail_auction, root, attachToRoot, bindingComponent);
    }

    public static AnswerDetailAuctionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailAuctionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answerdetail_auction, null, false), bindingComponent);
    }

    public static AnswerDetailAuctionBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailAuctionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the tag of item_answerdetail_auction. A view from any other layout
        // throws a RuntimeException that names the tag it had.
        if (!"layout/item_answerdetail_auction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerDetailAuctionBinding(bindingComponent, view);
    }
}
