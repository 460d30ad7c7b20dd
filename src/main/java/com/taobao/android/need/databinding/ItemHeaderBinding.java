/*
 * Shows one ItemHeader in a card from item_bpu_header: a title text plus two text views whose
 * colors come from the header. setHeader or setVariable stores the header and raises dirty bit
 * 0x1, and invalidateAll raises 0x2. executeBindings snapshots and clears the flags, reads the
 * title and two color ints, and applies them. For primaryText and secondaryText only the colors
 * are bound; their text content is not set here.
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

import com.taobao.android.need.basic.widget.MyCardView;

public class ItemHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final MyCardView cardView;
    /**
     * Public so that callers can reach these views; this binding changes only their text color.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    private com.taobao.android.need.bpu.vm.ItemHeader mHeader;
    private final TextView mboundView1;
    private long mDirtyFlags = -1;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four views are mapped: card 0, title TextView 1, primaryText 2 and secondaryText 3,
        // which is why the field assignments below jump between indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.primaryText = (TextView) bindings[2];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites pending bits with 0x2, which still passes the 0x3 checks, forcing the title
        // and both colors to be rewritten.
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                // Only id 13 is handled, and it must be an ItemHeader or null or the cast throws
                // ClassCastException; other ids return false.
                setHeader((com.taobao.android.need.bpu.vm.ItemHeader) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHeader(com.taobao.android.need.bpu.vm.ItemHeader Header) {
        // Stores the reference; the getters are called only during the next rebind pass.
        this.mHeader = Header;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The header is not observed, so changes to its fields need another setHeader or
        // invalidateAll to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int headerPrimaryColor = 0;
        int headerSecondaryColor = 0;
        String headerTitle = null;
        com.taobao.android.need.bpu.vm.ItemHeader header;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setHeader during this pass leaves a bit that
            // schedules another rebind.
            mDirtyFlags = 0;
        }
        header = mHeader;
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null header both colors stay 0, which is fully transparent as an ARGB int, so
            // primaryText and secondaryText become invisible but keep their space; the title gets
            // null.
            if (header != null) {
                // read header.firstColor
                headerPrimaryColor = header.getFirstColor();
                // read header.secondColor
                headerSecondaryColor = header.getSecondColor();
                // read header.title
                headerTitle = header.getTitle();
            }
            // Sits inside the outer test of the same mask, so the views are written only in a pass
            // that has just read the header.
            if ((dirtyFlags & 0x3L) != 0) {



                // setTextColor takes a packed ARGB color, not a resource id, so the getters must
                // return resolved colors.
                this.primaryText.setTextColor(headerPrimaryColor);
                this.secondaryText.setTextColor(headerSecondaryColor);
                TextViewBindingAdapter.setText(this.mboundView1, headerTitle);
            }
        }
    }
    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHeaderBinding>inflate(inflater, com.taobao.android.need.R.layout.item_bpu_header, root, attachToRoot, bindingComponent);
    }
    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_bpu_header, null, false), bindingComponent);
    }
    public static ItemHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match this layout's root with a RuntimeException.
        if (!"layout/item_bpu_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeaderBinding(bindingComponent, view);
    }
}
