/*
 * Binds an interest-tags row to an ItemSearchTags model, setting a count text and a TagsLayout's
 * data list. The three views are mapped from the root with no id table. setTags stores the model
 * and raises dirty bit 0x1, and the constructor's invalidateAll raises 0x2. executeBindings swaps
 * the mask to zero under the lock, reads the count and the list when a model is present, and
 * writes both views whenever either bit was set. The static factories inflate or bind after
 * checking the root's layout tag.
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

import com.taobao.android.need.search.searchlist.vm.ItemSearchTags;
import com.taobao.android.need.search.searchlist.widget.TagsLayout;

public class ItemSearchTagsBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Both tables are null, so mapBindings receives no include table and no id table.
     */
    private static final SparseIntArray viewsWithIds = null;
    public final TagsLayout tagsLayout;
    public final TextView countText;
    private final LinearLayout rootLayout;
    private ItemSearchTags tags;
    /**
     * Bit 0x1 marks a replaced tags model and bit 0x2 a full rebind; the -1 start is replaced by
     * the constructor.
     */
    private long dirtyFlags = -1;

    public ItemSearchTagsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 root layout, 1 count text, 2 tags layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.tagsLayout = (TagsLayout) bindings[2];
        this.tagsLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);

        setRootTag(root);
        // Must follow the field assignments above, since it schedules executeBindings, which uses
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 discards other pending bits, but the 0x3 mask in executeBindings still
            // triggers a full write.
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
            // id of the bound item variable
            case 13:
                // Throws ClassCastException for a wrong type; a null model is stored and clears
                // both views on the next pass.
                setTags((ItemSearchTags) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTags(ItemSearchTags tags) {
        // Set without the lock; only the dirty mask update is synchronized.
        this.tags = tags;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        synchronized (this) {
            // Snapshot and reset share one lock, so a setTags during the pass leaves bit 0x1 for a
            // following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemSearchTags tags = this.tags;
        String CountTextInterestcount = null;
        java.util.List<com.taobao.need.acds.dto.InterestDTO> InterestCntLMultiTags = null;


        if ((dirtyFlags & 0x3L) != 0) {


                // Both getters are skipped for a null model, leaving the count text and the list
                // null.
                if (tags != null) {
                    // read tags.cnt
                    CountTextInterestcount = tags.getCnt();
                    // read tags.dataList
                    InterestCntLMultiTags = tags.getDataList();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The list goes to the tags layout before the count text is set. Example: right after
            // construction, with no model, both receive null.
            this.tagsLayout.setDataList(InterestCntLMultiTags);
            TextViewBindingAdapter.setText(this.countText, CountTextInterestcount);
        }
    }



    public static ItemSearchTagsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchTagsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_tags, root, attachToRoot, bindingComponent);
    }

    public static ItemSearchTagsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchTagsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation followed by bind, so the tag check applies here as well.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_tags, null, false), bindingComponent);
    }

    public static ItemSearchTagsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchTagsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A foreign or missing tag throws a RuntimeException naming the tag that was found.
        if (!"layout/item_searchresults_tags_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchTagsBinding(bindingComponent, view);
    }
}
