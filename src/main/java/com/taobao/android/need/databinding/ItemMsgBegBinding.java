/*
 * Binds an ItemBeg to a row with five binding slots, copying the icon, title, description and time
 * straight into the avatar and three text views with no derived values. setItem records the item
 * and marks it dirty. executeBindings, run later by the framework, takes and clears the flags
 * under the lock before it writes the views. The item is not observed, so the row changes only
 * after setItem or invalidateAll. The static inflate and bind helpers build the binding from the
 * item_msg_beg layout, and bind throws unless the view's tag matches.
 */
package com.taobao.android.need.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.taobao.android.need.msg.secondary.vm.ItemBeg;

public class ItemMsgBegBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all five are found through the layout's tags, which the
        // constructor then clears.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView content;
    public final com.taobao.android.need.basic.widget.RoundRectView avatar;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView time;
    public final android.widget.TextView title;
    // variables
    private ItemBeg item;
    // dirty flags: 0x1L item changed, 0x2L everything invalidated
    private  long dirtyFlags = -1L;

    public ItemMsgBegBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills five slots, with the root in slot 0. The casts below depend on the layout keeping
        // this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[3];
        this.content.setTag(null);
        this.avatar = (com.taobao.android.need.basic.widget.RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.time = (android.widget.TextView) bindings[4];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes all the views, as nulls if no item has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because the checks in executeBindings mask with 0x3,
            // which includes this bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any ID other than the item's. A non-ItemBeg value under the item's ID
        // throws ClassCastException at the cast.
        switch (variableId) {
            case 13 : // item
                setItem((ItemBeg) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ItemBeg item) {
        this.item = item;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled pass sees it;
            // the item field is written before the lock is taken.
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
        synchronized(this) {
            // Copying and zeroing in one locked step means a setItem that arrives afterwards is
            // flagged again and bound on a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemIcon = null;
        java.lang.String itemDesc = null;
        java.lang.String itemTitle = null;
        java.lang.String itemTime = null;
        ItemBeg item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves all four values null, so the texts are cleared and the avatar
                // receives a null URL.
                if (item != null) {
                    itemIcon = item.getIcon();
                    itemDesc = item.getDesc();
                    itemTime = item.getTime();
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The views are written only when the item bit or the invalidate bit was set;
            // otherwise the views keep what they show.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemDesc);
            this.avatar.setImageUrl(itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, itemTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    public static ItemMsgBegBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBegBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and attaches it only when attachToRoot is
        // true.
        return (ItemMsgBegBinding)android.databinding.DataBindingUtil.<ItemMsgBegBinding>inflate(inflater, com.taobao.android.need.R.layout.item_msg_beg, root, attachToRoot, bindingComponent);
    }
    public static ItemMsgBegBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBegBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout-tag check applies here
        // too.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_msg_beg, null, false), bindingComponent);
    }
    public static ItemMsgBegBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBegBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_msg_beg carries this tag; any other view makes bind throw
        // a RuntimeException naming the actual tag.
        if (!"layout/item_msg_beg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBegBinding(bindingComponent, view);
    }
}
