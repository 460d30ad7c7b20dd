package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RoundRectView;
import com.taobao.android.need.msg.main.vm.ItemMain;

public class ItemMsgMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.msg_title, 8);
        sViewsWithIds.put(R.id.msg_desc, 9);
    }

    // views
    public final RoundRectView avatar;
    public final LinearLayout descLayout;
    public final RelativeLayout rootLayout;
    public final TextView timeText;
    public final LinearLayout titleLayout;
    // variables
    private ItemMain item;
    // dirty flag
    private  long dirtyFlags = -1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;

    public ItemMsgMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descLayout = (LinearLayout) bindings[9];
        this.avatar = (RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.timeText = (TextView) bindings[7];
        this.timeText.setTag(null);
        this.titleLayout = (LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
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
                setItem((ItemMain) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ItemMain item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onCountChanged(ObservableInt count, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1;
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
        ItemMain item = this.item;
        java.lang.String countJavaLangObjectNullYmsgunreadcountString = null;
        java.lang.String itemNicks = null;
        java.lang.String itemTitleSuffix = null;
        int countGetInt0 = 0;
        ObservableInt count = null;
        java.lang.String itemIcon = null;
        java.lang.String itemDesc = null;
        java.lang.String itemTitle = null;
        boolean itemNicksJavaLangObjectNull = false;
        boolean countGetInt0R = false;
        java.lang.String itemTime = null;
        int nicksVis = 0;
        int countVis = 0;
        boolean itemTimeJavaLangObjectNull = false;
        int timeVis = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.titleSuffix
                    itemTitleSuffix = item.getTitleSuffix();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.nicks
                    itemNicks = item.getNicks();
                    // read item.title
                    itemTitle = item.getTitle();
                }


                itemNicksJavaLangObjectNull = (itemNicks) != (null);
                itemTimeJavaLangObjectNull = (itemTime) != (null);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemNicksJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemTimeJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                nicksVis = itemNicksJavaLangObjectNull ? View.VISIBLE : View.GONE;
                timeVis = itemTimeJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            if (item != null) {
                // read item.count
                count = item.getCount();
            }


            updateRegistration(0, count);


            if (count != null) {
                // read item.count.get()
                countGetInt0 = count.get();
            }


            countGetInt0R = (countGetInt0) != (0);
            if ((dirtyFlags & 0x7L) != 0) {
                if (countGetInt0R) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            countVis = countGetInt0R ? View.VISIBLE : View.GONE;
            countJavaLangObjectNullYmsgunreadcountString = String.valueOf(countGetInt0);
        }

        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, countJavaLangObjectNullYmsgunreadcountString);
            this.mboundView2.setVisibility(countVis);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            TextViewBindingAdapter.setText(this.mboundView4, itemTitleSuffix);
            TextViewBindingAdapter.setText(this.mboundView5, itemNicks);
            this.mboundView5.setVisibility(nicksVis);
            TextViewBindingAdapter.setText(this.mboundView6, itemDesc);
            this.avatar.setImageUrl(itemIcon);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
            this.timeText.setVisibility(timeVis);
        }
    }

    public static ItemMsgMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttachToRoot) {
        return inflate(inflater, root, isAttachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMsgMainBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_msg_main, root, isAttachToRoot, bindingComponent);
    }

    public static ItemMsgMainBinding inflate(LayoutInflater
                                                     inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgMainBinding inflate(LayoutInflater
                                                     inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg_main,
                null, false), bindingComponent);
    }

    public static ItemMsgMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMsgMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_msg_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgMainBinding(bindingComponent, view);
    }
}
