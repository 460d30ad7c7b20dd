package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.secondary.vm.ItemOffer;

public class ItemMsgOfferBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final RoundRectView avatar;

    public final TextView nickText;

    public final TextView priceText;

    public final RelativeLayout rootLayout;

    public final TextView timeText;

    private ItemOffer item;

    private long dirtyFlags = -1L;

    public ItemMsgOfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
                setItem((com.taobao.android.need.msg.secondary.vm.ItemOffer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(com.taobao.android.need.msg.secondary.vm.ItemOffer item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        java.lang.String itemPrice = null;
        java.lang.String itemIcon = null;
        int priceBackgroundColor = 0;
        int colorGreenColorGrey = 0;
        java.lang.String itemNick = null;
        com.taobao.android.need.msg.secondary.vm.ItemOffer item = this.item;
        boolean itemPriceJavaLangObjectNull = false;
        java.lang.String itemTime = null;
        java.lang.String ppriceJavaLangObjectNullTrueJavaLangStringNullMsgFinishedString = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.price
                itemPrice = item.getPrice();
                // read item.icon
                itemIcon = item.getIcon();
                // read item.time
                itemTime = item.getTime();
                // read item.nick
                itemNick = item.getNick();
            }


            itemPriceJavaLangObjectNull = (itemPrice) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemPriceJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            colorGreenColorGrey = itemPriceJavaLangObjectNull ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_yellow) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_b1);
            priceBackgroundColor = itemPriceJavaLangObjectNull ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), android.R.color.transparent) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_white_f0);
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemPriceJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemPriceJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            ppriceJavaLangObjectNullTrueJavaLangStringNullMsgFinishedString = itemPriceJavaLangObjectNull ? itemPrice : "\u6b64\u62a5\u4ef7\u5df2\u5931\u6548";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.avatar.setImageUrl(itemIcon);
            TextViewBindingAdapter.setText(this.nickText, itemNick);
            ViewBindingAdapter.setBackground(this.priceText, Converters.convertColorToDrawable(priceBackgroundColor));
            TextViewBindingAdapter.setText(this.priceText, ppriceJavaLangObjectNullTrueJavaLangStringNullMsgFinishedString);
            this.priceText.setTextColor(colorGreenColorGrey);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
        }
    }

    public static ItemMsgOfferBinding inflate(LayoutInflater
                                                      inflater, ViewGroup root, boolean isAttachToRoot) {
        return inflate(inflater, root, isAttachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgOfferBinding inflate(LayoutInflater
                                                      inflater, ViewGroup root, boolean isAttachToRoot, DataBindingComponent
                                                      bindingComponent) {
        return (ItemMsgOfferBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_msg_offer, root, isAttachToRoot, bindingComponent);
    }

    public static ItemMsgOfferBinding inflate(LayoutInflater
                                                      inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgOfferBinding inflate(LayoutInflater
                                                      inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg_offer,
                null, false), bindingComponent);
    }

    public static ItemMsgOfferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgOfferBinding bind(View view, DataBindingComponent
            bindingComponent) {
        if (!"layout/item_msg_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgOfferBinding(bindingComponent, view);
    }

}
