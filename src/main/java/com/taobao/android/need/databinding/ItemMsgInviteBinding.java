package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.secondary.vm.ItemInvite;

public class ItemMsgInviteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.msg_desc, 5);
    }

    // views
    public final RoundRectView avatar;
    public final TextView descText;
    public final TextView nickText;
    public final RelativeLayout rootLayout;
    public final TextView timeText;
    public final TextView titleText;
    // variables
    private ItemInvite item;
    // dirty flag
    private  long dirtyFlags = -1;

    public ItemMsgInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descText = (TextView) bindings[5];
        this.avatar = (RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // binding id of the "item" variable
            case 13:
                setItem((ItemInvite) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ItemInvite item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.taobao.android.need.msg.secondary.vm.ItemInvite item = this.item;
        java.lang.String itemIcon = null;
        java.lang.String itemNick = null;
        java.lang.String itemTitle = null;
        java.lang.String itemTime = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.icon
                itemIcon = item.getIcon();
                // read item.time
                itemTime = item.getTime();
                // read item.nick
                itemNick = item.getNick();
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.avatar.setImageUrl(itemIcon);
            TextViewBindingAdapter.setText(this.nickText, itemNick);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    public static ItemMsgInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttachToRoot) {
        return inflate(inflater, root, isAttachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMsgInviteBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_msg_invite, root, isAttachToRoot, bindingComponent);
    }

    public static ItemMsgInviteBinding inflate(LayoutInflater
                                                       inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgInviteBinding inflate(LayoutInflater
                                                       inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg_invite,
                null, false), bindingComponent);
    }

    public static ItemMsgInviteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgInviteBinding bind(View view, DataBindingComponent
            bindingComponent) {
        if (!"layout/item_msg_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgInviteBinding(bindingComponent, view);
    }
}
