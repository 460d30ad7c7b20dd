/*
 * Binds a search-result row to an ItemSearchNeed model, filling the title, want-count and
 * rmd-count text views. Six views are mapped from the root: four through the binding machinery and
 * two, the line and the detail image, through the id table. setNeed stores the model and raises
 * dirty bit 0x1. The constructor's invalidateAll raises 0x2. executeBindings clears the mask under
 * the lock and writes all three texts whenever either bit was set. The static factories inflate
 * the layout or bind an existing root after checking its layout tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.search.searchlist.vm.ItemSearchNeed;

public class ItemSearchNeedBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Two views are found by resource id: view_line goes into slot 4 and imgv_detail into slot 5.
     * Slots 0 to 3 are not in this table.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.taobao.android.need.R.id.view_line, 4);
        viewsWithIds.put(com.taobao.android.need.R.id.imgv_detail, 5);
    }
    public final ImageView detailImage;
    public final RelativeLayout rootLayout;
    public final TextView rmdCount;
    public final TextView title;
    public final TextView wantCount;
    public final View lineView;
    private ItemSearchNeed need;
    /**
     * Bit 0x1 marks a replaced need and bit 0x2 a full rebind. The starting -1 is replaced by the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public ItemSearchNeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 title, 2 want count, 3 rmd count, 4 line, 5 detail image.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.detailImage = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rmdCount = (TextView) bindings[3];
        this.rmdCount.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.wantCount = (TextView) bindings[2];
        this.wantCount.setTag(null);
        // The tags of the line and the detail image are left as they are; only the tags of the
        // four views above are cleared.
        this.lineView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x2, which the 0x3 mask in executeBindings still
            // catches.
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
                // A wrong type throws ClassCastException here; null is stored and blanks all three
                // texts on the next pass.
                setNeed((ItemSearchNeed) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setNeed(ItemSearchNeed need) {
        // The model reference is set without the lock; only the mask update below is synchronized.
        this.need = need;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear about property 13 before the rebind is scheduled.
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
            // The snapshot and the reset happen under one lock, so a setNeed during the pass
            // leaves a new bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemSearchNeed need = this.need;
        String ItemSearchNeedRmdCnt = null;
        String ItemSearchNeedWantCntNeedwantcount = null;
        CharSequence ItemSearchNeedTitleNeedtitle = null;
        boolean needNotNull = false;


        if ((dirtyFlags & 0x3L) != 0) {
            // This single null check guards all three getters; with a null need each local stays
            // null.
            needNotNull = (need) != (null);

            if (needNotNull) {
                // read need.rmdCnt
                ItemSearchNeedRmdCnt = need.getRmdCnt();
                // read need.wantCnt
                ItemSearchNeedWantCntNeedwantcount = need.getWantCnt();
                // read need.title
                ItemSearchNeedTitleNeedtitle = need.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three texts are written on any pass with bit 0x1 or 0x2 set. The title is passed
            // as a CharSequence and the two counts as Strings, exactly as the getters return them.
            TextViewBindingAdapter.setText(this.rmdCount, ItemSearchNeedRmdCnt);
            TextViewBindingAdapter.setText(this.title, ItemSearchNeedTitleNeedtitle);
            TextViewBindingAdapter.setText(this.wantCount, ItemSearchNeedWantCntNeedwantcount);
        }
    }




    public static ItemSearchNeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_need, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchNeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_need, null, false), bindingComponent);
    }
    public static ItemSearchNeedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals test and throws before any binding is built.
        if (!"layout/item_searchresults_need_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchNeedBinding(bindingComponent, view);
    }
}
