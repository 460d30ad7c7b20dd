/*
 * Binds one brand tile on the discover screen from a BrandItemData. The constructor maps the
 * inflated views. setItemData stores the data and marks it dirty, and executeBindings later copies
 * the logo, name, subscript, recommendation text and text color into the views. A long of dirty
 * bits, guarded by synchronizing on the binding, is shared between the setters and
 * executeBindings, which reads and clears it in one step. Instances come from the inflate or bind
 * factories, which all end in the constructor.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.offerlist.vm.BrandItemData;
import com.taobao.android.need.offerlist.widget.BrandRmdTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 发现页的品牌展示绑定
 * <p/>
 */
public class ItemDiscoverBdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; the content layout goes into slot 5 of the
     * array mapBindings fills, after the root and tagged views in slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.discover_bd_content, 5);
    }

    // views
    public final LinearLayout content;
    public final TUrlImageView logoImage;
    public final TextView subScriptText;
    public final TextView nameText;
    private final RelativeLayout root;
    private final BrandRmdTextView rmdText;
    // variables
    private BrandItemData itemData;
    /**
     * Bit 0x1 means itemData changed and 0x2 means rebind everything; starting at -1 keeps
     * hasPendingBindings true until the first pass clears it.
     */
    private long dirtyFlags = -1;

    public ItemDiscoverBdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[5];
        this.logoImage = (TUrlImageView) bindings[1];
        // Clearing each tag removes the marker the layout used for mapping, leaving the view's tag
        // free for other code.
        this.logoImage.setTag(null);
        this.subScriptText = (TextView) bindings[4];
        this.subScriptText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.rmdText = (BrandRmdTextView) bindings[3];
        this.rmdText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes every view, even before any
        // itemData is set.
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
        switch (variableId) {
            case 13:
                // Id 13 is the only variable accepted; any other id returns false, and an object
                // that is not a BrandItemData throws ClassCastException.
                setItemData((BrandItemData) variable);
                return true;
        }
        return false;
    }

    public void setItemData(BrandItemData itemData) {
        this.itemData = itemData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The views are not touched here; they change only when the scheduled rebind runs
        // executeBindings.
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
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setItemData call arriving
            // during the view writes sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemDataName = null;
        int itemDataRmdColor = 0;
        int ratingBarVisibility = 0;
        android.text.Spannable itemDataSubScript = null;
        java.lang.String itemDataLogo = null;
        java.lang.String itemDataRmdTxt = null;
        boolean itemDataRmdTxt1 = false;
        com.taobao.android.need.offerlist.vm.BrandItemData itemData = this.itemData;

        if ((dirtyFlags & 0x3L) != 0) {


            // With itemData null every value keeps its default, so the logo and texts become null,
            // the text color 0 and the recommendation view GONE.
            if (itemData != null) {
                // read itemData.rmdTxt
                itemDataRmdTxt = itemData.getRmdTxt();
                // read itemData.subScript
                itemDataSubScript = itemData.getSubScript();
                // read itemData.name
                itemDataName = itemData.getName();
                // read itemData.rmdColor
                itemDataRmdColor = itemData.getRmdColor();
                // read itemData.logo
                itemDataLogo = itemData.getLogo();
            }


            // Example: rmdTxt "" or null gives false and the view is hidden; rmdTxt "hot" gives
            // true and it shows. The 0x4 and 0x8 bits only go into the local copy.
            itemDataRmdTxt1 = !android.text.TextUtils.isEmpty(itemDataRmdTxt);
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDataRmdTxt1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read rmdText visibility
            ratingBarVisibility = (itemDataRmdTxt1) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Either dirty bit rewrites all five outputs together, so one setItemData call
            // refreshes the whole tile.
            this.logoImage.setImageUrl(itemDataLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subScriptText, itemDataSubScript);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemDataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rmdText, itemDataRmdTxt);
            this.rmdText.setTextColor(itemDataRmdColor);
            this.rmdText.setVisibility(ratingBarVisibility);
        }
    }

    public static ItemDiscoverBdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverBdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDiscoverBdBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_discover_bd, root, attachToRoot, bindingComponent);
    }

    public static ItemDiscoverBdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverBdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the result.
        return bind(inflater.inflate(R.layout.item_discover_bd, null, false), bindingComponent);
    }

    public static ItemDiscoverBdBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiscoverBdBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails, because equals returns false for null, so only the root view of
        // this layout is accepted.
        if (!"layout/item_discover_bd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoverBdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
        flag 2 (0x4L): itemData.rmdTxt is empty
        flag 3 (0x8L): itemData.rmdTxt is not empty
    flag mapping end*/
}
