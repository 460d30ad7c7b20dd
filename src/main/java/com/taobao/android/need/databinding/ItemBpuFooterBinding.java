/*
 * Fills a footer card from an ItemFooter: a row of avatars from a URL list and a text built from a
 * count. setFooter or invalidateAll sets a dirty bit and requests a rebind. executeBindings then
 * snapshots the bits, reads the footer once and sets both views. There are no observable fields,
 * so a change inside the footer needs another setFooter or invalidateAll call. The inflate and
 * bind helpers work with the item_bpu_footer layout.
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
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarLayout;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.bpu.vm.ItemFooter;

import java.util.List;

public class ItemBpuFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final MyCardView cardView;
    private final AvatarLayout avatarsLayout;
    private final TextView countView;
    /**
     * The one bound variable; executeBindings reads it only when bit 1 or 2 is set.
     */
    private ItemFooter footer;
    // 1: footer set, 2: rebind everything
    private long dirtyFlags = -1L;

    public ItemBpuFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views are mapped: index 0 is the root card, 1 the avatar layout and 2 the count
        // text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.avatarsLayout = (AvatarLayout) bindings[1];
        this.avatarsLayout.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        setRootTag(root);
        // The initial full pass runs even without a footer, so the count text is built from a null
        // count.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                setFooter((ItemFooter) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFooter(ItemFooter Footer) {
        // The footer is stored before the bit is set, so the pass this call requests sees it.
        this.footer = Footer;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        List<String> FooterAvatars = null;
        String countText = null;
        long dirtyFlags = 0;
        // Clearing the flags under the lock makes a setFooter call during binding schedule its own
        // follow-up pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemFooter footer = this.footer;
        if ((3 & dirtyFlags) != 0) {
            // The count is kept as an Integer, so it stays null when there is no footer and is
            // only concatenated, never unboxed.
            Integer footerCount = null;
            if (footer != null) {
                footerCount = footer.getCount();
                FooterAvatars = footer.getAvatars();
            }
            // For example, a count of 3 gives "还有3人推荐".
            countText = "还有" + footerCount + "人推荐";
        }
        if ((3 & dirtyFlags) != 0) {
            // The avatar list from getAvatars is passed on unchanged, and it is null when there is
            // no footer.
            this.avatarsLayout.setAvatars(FooterAvatars);
            TextViewBindingAdapter.setText(this.countView, countText);
        }
    }

    public static ItemBpuFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBpuFooterBinding) DataBindingUtil.inflate(inflater, R.layout.item_bpu_footer, root, attachToRoot, bindingComponent);
    }

    public static ItemBpuFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.item_bpu_footer, null, false), bindingComponent);
    }

    public static ItemBpuFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag throws with the tag shown in the message.
        if ("layout/item_bpu_footer_0".equals(view.getTag())) {
            return new ItemBpuFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
