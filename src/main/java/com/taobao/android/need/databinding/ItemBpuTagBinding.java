/*
 * Feeds a list of InterestDTO objects into a TagLayout held in a card inflated from item_bpu_tag.
 * setTags or setVariable stores the list and raises dirty bit 0x1, and invalidateAll raises 0x2.
 * executeBindings snapshots and clears the flags before writing to the TagLayout. A fixed string
 * is passed through setSpm only on a full invalidation, while the list is passed on either bit.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.basic.widget.TagLayout;
import com.taobao.need.acds.dto.InterestDTO;

import java.util.List;

public class ItemBpuTagBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final MyCardView cardView;
    /**
     * Held by reference and never observed, so edits to the list show only after another setTags
     * or invalidateAll.
     */
    private List<InterestDTO> mTags;
    private final TagLayout mboundView1;
    private long mDirtyFlags = -1;

    public ItemBpuTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two views are mapped: the card root at index 0 and the TagLayout at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView1 = (TagLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor ends here, so the first pass always carries 0x2 and calls setSpm
            // before setTags in that same pass.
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
                // Only id 13 is accepted. The cast checks only that the value is a List, because
                // element types are erased, so a list of other objects gets past this line.
                setTags((List<com.taobao.need.acds.dto.InterestDTO>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTags(List<com.taobao.need.acds.dto.InterestDTO> Tags) {
        this.mTags = Tags;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        java.util.List<com.taobao.need.acds.dto.InterestDTO> tags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so a setTags arriving mid-pass
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        tags = mTags;
        // Tests 0x2 alone: setTags raises only 0x1, so tag updates on their own never resend the
        // spm string.
        if ((dirtyFlags & 0x2L) != 0) {


            this.mboundView1.setSpm("a312c.7906419.0.0");
        }
        // Either bit passes the list along, and a null list is handed to the TagLayout as is.
        if ((dirtyFlags & 0x3L) != 0) {


            this.mboundView1.setTags(tags);
        }
    }
    public static ItemBpuTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBpuTagBinding>inflate(inflater, com.taobao.android.need.R.layout.item_bpu_tag, root, attachToRoot, bindingComponent);
    }
    public static ItemBpuTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuTagBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_bpu_tag, null, false), bindingComponent);
    }
    public static ItemBpuTagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBpuTagBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root with a RuntimeException.
        if (!"layout/item_bpu_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBpuTagBinding(bindingComponent, view);
    }
}
