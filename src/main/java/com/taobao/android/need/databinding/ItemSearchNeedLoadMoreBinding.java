/*
 * Holds view references for a "see more" row that has no bound model. The four views are mapped
 * once in the constructor, three of them through the id table. invalidateAll and the dirty mask
 * follow the usual schedule, but executeBindings only clears the mask and writes nothing. The
 * static inflate and bind factories build instances, and bind checks the root's layout tag first.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemSearchNeedLoadMoreBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Id-based lookup: view_line goes to slot 1, tv_see_more to slot 2 and imgv_see_more to slot
     * 3. The root is slot 0.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.taobao.android.need.R.id.view_line, 1);
        viewsWithIds.put(com.taobao.android.need.R.id.tv_see_more, 2);
        viewsWithIds.put(com.taobao.android.need.R.id.imgv_see_more, 3);
    }
    public final ImageView seeMoreImage;
    public final RelativeLayout rootLayout;
    public final TextView seeMoreText;
    public final View lineView;
    /**
     * Only invalidateAll sets this mask, with 0x1; no setter adds other bits.
     */
    private long dirtyFlags = -1;

    public ItemSearchNeedLoadMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root plus the three ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.seeMoreImage = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seeMoreText = (TextView) bindings[2];
        // Only the root's tag was cleared; the three views found by id keep their tags.
        this.lineView = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind flag is 0x1 in this class; no variable bit shares the mask.
            dirtyFlags = 0x1L;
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
                // Returns false for every id, including 13, which the other item bindings accept;
                // this class has no variable field to store a model in.
                boolean variableSet = false;
            return variableSet;
    }


    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask is the whole pass, so hasPendingBindings returns false afterwards.
            this.dirtyFlags = 0;
        }
        // batch finished
    }




    public static ItemSearchNeedLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_need_loadmore, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchNeedLoadMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedLoadMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind's tag check runs on the new root.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_need_loadmore, null, false), bindingComponent);
    }
    public static ItemSearchNeedLoadMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchNeedLoadMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag or one for another layout throws, so a binding is never built over the
        // wrong view tree.
        if (!"layout/item_searchresults_need_loadmore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchNeedLoadMoreBinding(bindingComponent, view);
    }
}
