package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import com.taobao.android.need.msg.secondary.vm.ItemFollow;

public class ItemMsgFollowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final RoundRectView avatar;

    public final TextView followText;

    public final TextView nickText;

    public final RelativeLayout rootLayout;

    public final TextView timeText;

    private ItemFollow item;

    private long dirtyFlags = -1L;

    public ItemMsgFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followText = (TextView) bindings[2];
        this.followText.setTag(null);
        this.avatar = (RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
                setItem((com.taobao.android.need.msg.secondary.vm.ItemFollow) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(com.taobao.android.need.msg.secondary.vm.ItemFollow item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHasFollowChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onHasFollowChanged(ObservableBoolean hasFollow, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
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
        boolean pfollow = false;
        java.lang.String itemIcon = null;
        int pcolor = 0;
        java.lang.String itemNick = null;
        com.taobao.android.need.msg.secondary.vm.ItemFollow item = this.item;
        ObservableBoolean hasFollow = null;
        boolean dynamicBooleanGet = false;
        java.lang.String itemTime = null;
        android.graphics.drawable.Drawable pfollowJavaLangObjectNullImgDrawableInt = null;
        java.lang.String pfollowJavaLangObjectNullIngMsgFollowNo = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.nick
                    itemNick = item.getNick();
                }
            }
            if (item != null) {
                // read item.hasFollow
                hasFollow = item.getHasFollow();
            }


            updateRegistration(0, hasFollow);


            if (hasFollow != null) {
                // read item.hasFollow.get()
                dynamicBooleanGet = hasFollow.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (dynamicBooleanGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            pfollow = dynamicBooleanGet ? true : false;


            pcolor = pfollow ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_b1) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_purple_b6);


            pfollowJavaLangObjectNullImgDrawableInt = pfollow ? getDrawableFromResource(R.drawable.ic_msg_follow_yes) : getDrawableFromResource(R.drawable.ic_msg_follow_no);


            pfollowJavaLangObjectNullIngMsgFollowNo = pfollow ? getRoot().getResources().getString(R.string.follow_yes) : getRoot().getResources().getString(R.string.follow_no_ta);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.followText.setTextColor(pcolor);
            TextViewBindingAdapter.setText(this.followText, pfollowJavaLangObjectNullIngMsgFollowNo);
            TextViewBindingAdapter.setDrawableTop(this.followText, pfollowJavaLangObjectNullImgDrawableInt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.avatar.setImageUrl(itemIcon);
            TextViewBindingAdapter.setText(this.nickText, itemNick);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
        }
    }

    public static ItemMsgFollowBinding inflate(LayoutInflater
                                                       inflater, ViewGroup root, boolean isAttachToRoot) {
        return inflate(inflater, root, isAttachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgFollowBinding inflate(LayoutInflater
                                                       inflater, ViewGroup root, boolean isAttachToRoot, DataBindingComponent
                                                       bindingComponent) {
        return (ItemMsgFollowBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_msg_follow, root, isAttachToRoot, bindingComponent);
    }

    public static ItemMsgFollowBinding inflate(LayoutInflater
                                                       inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgFollowBinding inflate(LayoutInflater
                                                       inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg_follow,
                null, false), bindingComponent);
    }

    public static ItemMsgFollowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgFollowBinding bind(View view, DataBindingComponent
            bindingComponent) {
        if (!"layout/item_msg_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgFollowBinding(bindingComponent, view);
    }

}
