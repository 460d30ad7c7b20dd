/*
 * Binds an ItemSearchBpus item to a row that shows a count text and passes a list of AnswerTileDTO
 * entries to a BpusLayout. setData marks bit 0x1 and requests a rebind. executeBindings then reads
 * the list and the count once and writes both views; a null item gives a null list and null text.
 * No observable fields are watched.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemSearchresultsBpusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes= null;
    /**
     * No views are reached by id alone; all three slots come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds= null;
    // views
    public final android.widget.LinearLayout rootLayout;
    public final com.taobao.android.need.search.searchlist.widget.BpusLayout bpusLayout;
    public final android.widget.TextView countText;
    // variables
    private com.taobao.android.need.search.searchlist.vm.ItemSearchBpus data;

    /**
     * 0x1 means data was replaced and 0x2 means a full rebind; -1 keeps everything pending until
     * the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ItemSearchresultsBpusBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange never asks for a rebind.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bpusLayout = (com.taobao.android.need.search.searchlist.widget.BpusLayout) bindings[2];
        this.bpusLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Only variable id 13 is accepted and cast to ItemSearchBpus; other ids return false.
            switch (variableId) {
                // id of the bound data variable
                case 13 :
                    setData((com.taobao.android.need.search.searchlist.vm.ItemSearchBpus) variable);
                    return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
        }


    public void setData(com.taobao.android.need.search.searchlist.vm.ItemSearchBpus data) {
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so changes made during the pass start a
        // new one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<com.taobao.need.acds.answer.dto.AnswerTileDTO> dataDataList = null;
        com.taobao.android.need.search.searchlist.vm.ItemSearchBpus data = this.data;
        java.lang.String dataCnt = null;

        // Both bits lead to the same work: the two getters are read, or left null when data is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.dataList
                    dataDataList = data.getDataList();
                    // read data.cnt
                    dataCnt = data.getCnt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The list is passed on as returned, possibly null or empty, and BpusLayout decides
            // how to show it.
            this.bpusLayout.setDataList(dataDataList);
            TextViewBindingAdapter.setText(this.countText, dataCnt);
        }
    }
    public static ItemSearchresultsBpusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchresultsBpusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate both inflates item_searchresults_bpus and creates this binding.
        return (ItemSearchresultsBpusBinding)android.databinding.DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_bpus, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchresultsBpusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchresultsBpusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_bpus, null, false), bindingComponent);
    }
    public static ItemSearchresultsBpusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchresultsBpusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_searchresults_bpus_0" is accepted; any other view makes
        // bind throw a RuntimeException.
        if (!"layout/item_searchresults_bpus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchresultsBpusBinding(bindingComponent, view);
    }
}
