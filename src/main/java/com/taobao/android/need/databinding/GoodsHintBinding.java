/*
 * Binds an ItemHint to a row holding a divider and a hint text. The divider is shown or hidden
 * from the item's lineVisible flag, and the hint string goes into the text view. inflate and bind
 * build an instance over item_goods_hint, checking the root tag. setItem and invalidateAll set
 * dirty bits and request a rebind; executeBindings later takes those bits and writes both views
 * together. The item is not observed, so edits to it appear only after setItem or invalidateAll.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.goods.vm.ItemHint;

public class GoodsHintBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id table is needed; every view has a binding tag.
        sViewsWithIds = null;
    }
    private final LinearLayout container;
    private final View divider;
    private final TextView hintText;
    private ItemHint item;

    /**
     * 0x1 is a new item and 0x2 a full rebind; starting at -1 keeps all bits set until
     * invalidateAll runs in the constructor.
     */
    private long dirtyFlags = -1;

    public GoodsHintBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Maps 3 tagged views: index 0 is the container root, index 1 the divider and index 2 the
        // hint text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind replaces whatever bits were pending.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial full-rebind bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 13 goes to setItem after a cast to ItemHint; other ids are refused with
            // false.
            case 13:
                setItem((ItemHint) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(ItemHint item) {
        // Stores the item before marking bit 0x1, so the next pass reads it; null is allowed.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps bits set by another thread for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemHint = null;
        int dividerVisibility = 0;
        // A primitive defaulting to false, so a null item hides the divider.
        boolean itemLineVisible = false;
        ItemHint item = this.item;

        // Either a new item or a full rebind re-reads lineVisible and hint.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.lineVisible
                    itemLineVisible = item.isLineVisible();
                    // read item.hint
                    itemHint = item.getHint();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                // The 0x4 and 0x8 bits are recorded only in the local copy and are not read again.
                if (itemLineVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.lineVisible ? View.VISIBLE : View.GONE
                dividerVisibility = ((itemLineVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: lineVisible true makes the divider VISIBLE; false or a null item makes it
            // GONE, and a null item also sets the hint text to null.
            this.divider.setVisibility(dividerVisibility);
            TextViewBindingAdapter.setText(this.hintText, itemHint);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.lineVisible ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.lineVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static GoodsHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsHintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which attaches to root only when attachToRoot is
        // true.
        return DataBindingUtil.<GoodsHintBinding>inflate(inflater, R.layout.item_goods_hint, root, attachToRoot, bindingComponent);
    }
    public static GoodsHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsHintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_goods_hint, null, false), bindingComponent);
    }
    public static GoodsHintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsHintBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the tag layout/item_goods_hint_0 raises a RuntimeException naming the tag
        // it carries.
        if (!"layout/item_goods_hint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsHintBinding(bindingComponent, view);
    }
}
