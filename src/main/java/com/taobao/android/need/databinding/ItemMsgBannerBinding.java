/*
 * Binds an ItemMsgBanner to a banner row whose message and action texts depend on the item's
 * observable openStatus. setItem marks the item dirty. executeBindings then reads openStatus,
 * registers it as observed field 0 through updateRegistration, and chooses both texts from its
 * value. When that ObservableInt later changes, the framework calls onFieldChange, which sets the
 * openStatus bit so that the next pass recomputes the texts without a new setItem. After
 * construction the flags change only inside synchronized(this) blocks, and bind accepts only views
 * tagged with this layout.
 */
package com.taobao.android.need.databinding;

import android.databinding.ObservableInt;
import android.util.SparseIntArray;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.msg.main.vm.ItemMsgBanner;

public class ItemMsgBannerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The close view is found by resource id in slot 3 and keeps its tag. No value is ever
        // bound to it.
        sViewsWithIds.put(R.id.msg_banner_close, 3);
    }
    // views
    public final android.widget.ImageView close;
    /**
     * Unlike the other views, message is private, so callers see it only through the text this
     * binding writes into it.
     */
    private final android.widget.TextView message;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView action;
    // variables
    private ItemMsgBanner item;
    // dirty flags: 0x1L item.openStatus changed, 0x2L item changed, 0x4L everything invalidated
    private  long dirtyFlags = -1L;

    public ItemMsgBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed-field slot, which executeBindings fills with the
        // item's openStatus.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.close = (android.widget.ImageView) bindings[3];
        this.message = (android.widget.TextView) bindings[1];
        this.message.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.action = (android.widget.TextView) bindings[2];
        this.action.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because each update check masks with 0x7, which
                // includes this bit.
                dirtyFlags = 0x4L;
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
        switch (variableId) {
            case 13 : // item
                setItem((ItemMsgBanner) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ItemMsgBanner item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public ItemMsgBanner getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the openStatus registered by updateRegistration in executeBindings;
            // any other ID is ignored.
            case 0 :
                return onChangeItemOpenStatus((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemOpenStatus(ObservableInt OpenStatus, int fieldId) {
        switch (fieldId) {
            // Field ID 0 here means the whole value changed. Setting the bit and returning true
            // leads the framework to request a rebind.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemMsgBanner item = this.item;
        boolean openStatusGet0 = false;
        java.lang.String actionText = null;
        java.lang.String itemTextTwo = null;
        ObservableInt openStatus = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    openStatus = item.getOpenStatus();
                }
                // Moves the listener to the current openStatus, or drops it when the item or its
                // status is null, so the status of a replaced item no longer triggers rebinds.
                updateRegistration(0, openStatus);

                // A null status counts as 0. For example, status 0 gives true, which selects the
                // first action literal and getTextOne; status 1 gives false, which selects the
                // second literal and getTextTwo.
                openStatusGet0 = (openStatus != null ? openStatus.get() : 0) == 0;

                if((dirtyFlags & 0x7L) != 0) {
                    if(openStatusGet0) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                actionText = openStatusGet0 ? "\u53bb\u67e5\u770b" : "\u53bb\u5f00\u542f";
        }
        // getTextOne is read only when the block above set bit 0x10, which happens only for status
        // 0. getTextTwo, just below, is read only when bit 0x8 was set, which happens only for a
        // nonzero status.
        java.lang.String messageText = (dirtyFlags & 0x10L) != 0 && item != null ? item.getTextOne() : null;
        if ((dirtyFlags & 0x8L) != 0 && item != null) {
            itemTextTwo = item.getTextTwo();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For a nonzero status, textTwo replaces the textOne value, which is null in that case
            // anyway.
            if (!openStatusGet0) {
                messageText = itemTextTwo;
            }
        }
        else {
            messageText = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both texts are written together, and only on a pass where the item, its status or
            // the invalidate bit was dirty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, messageText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.action, actionText);
        }
    }

    public static ItemMsgBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMsgBannerBinding)android.databinding.DataBindingUtil.<ItemMsgBannerBinding>inflate(inflater, com.taobao.android.need.R.layout.item_msg_banner, root, attachToRoot, bindingComponent);
    }
    public static ItemMsgBannerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBannerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout-tag check applies here
        // too.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_msg_banner, null, false), bindingComponent);
    }
    public static ItemMsgBannerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBannerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_msg_banner carries this tag. Any other view makes bind
        // throw, with the actual tag in the message.
        if (!"layout/item_msg_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBannerBinding(bindingComponent, view);
    }
}
