/*
 * Binds an ItemFansFollowHeader to a header layout. The item's rmdVisible flag shows or hides an
 * icon, and the item's tip goes into a text view. The static inflate and bind methods build an
 * instance over the item_fans_follow_header layout, and the constructor maps the views and marks
 * everything dirty. setItem and invalidateAll set bits in dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the object's lock and writes the views.
 * No observable fields are tracked, so changes made inside the item show only after setItem or
 * invalidateAll is called again.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.ItemFansFollowHeader;

public class FansFollowHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by a binding tag; tv_rmd_cnt is placed in slot 3 of the
     * mapped array, which is where rmdCount is read from.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rmd_cnt, 3);
    }
    public final FrameLayout rootLayout;
    private final ImageView rmdIcon;
    private final TextView tipText;
    public final TextView rmdCount;
    private ItemFansFollowHeader item;

    /**
     * Bit 0x1 means a new item and 0x2 means rebind everything. Starting at -1 keeps every bit set
     * until the constructor's invalidateAll narrows it to 0x2, so the first pass writes all views.
     */
    private long dirtyFlags = -1;

    public FansFollowHeaderBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Collects the layout's 4 views into an array by their binding tags and the id table; each
        // tagged view then has its tag cleared with setTag(null).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rmdIcon = (ImageView) bindings[1];
        this.rmdIcon.setTag(null);
        this.tipText = (TextView) bindings[2];
        this.tipText.setTag(null);
        // rmdCount is found through its id, so unlike the other views its tag is not reset.
        this.rmdCount = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x2, because a full rebind already covers a pending item
            // change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit left by the constructor, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 13 is routed to setItem; any other id returns false so the caller knows
            // the value was not taken.
            case 13:
                setItem((ItemFansFollowHeader) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the new item before raising bit 0x1, so the rebind that follows reads it; null is
     * accepted.
     */
    public void setItem(ItemFansFollowHeader item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that variable 13 changed, then queues a rebind
        // instead of binding at once.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 local fields and nothing is registered, so no field
        // change ever marks views dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: bits set by another thread after this point stay
            // in the field and start a fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean itemRmdVisible = null;
        int rmdIconVisibility = 0;
        String itemTip = null;
        ItemFansFollowHeader item = this.item;

        // Mask 0x3 is new item or full rebind; either one re-reads both values from the item.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.rmdVisible
                    itemRmdVisible = item.isRmdVisible();
                    // read item.tip
                    itemTip = item.getTip();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 and 0x8 are set only in the local copy, which is dropped when the
                // method returns.
                if (itemRmdVisible != null && itemRmdVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.rmdVisible ? View.VISIBLE : View.GONE, visible while unknown
                if (itemRmdVisible != null) {
                    rmdIconVisibility = ((itemRmdVisible) ? (View.VISIBLE) : (View.GONE));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with item null, itemRmdVisible stays null, the icon keeps visibility 0
            // (View.VISIBLE) and the tip text is set to null; with rmdVisible false the icon
            // becomes GONE.
            this.rmdIcon.setVisibility(rmdIconVisibility);
            TextViewBindingAdapter.setText(this.tipText, itemTip);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.rmdVisible ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.rmdVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static FansFollowHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FansFollowHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and attaches it only when attachToRoot is
        // true.
        return DataBindingUtil.<FansFollowHeaderBinding>inflate(inflater, R.layout.item_fans_follow_header, root, attachToRoot, bindingComponent);
    }
    public static FansFollowHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FansFollowHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.item_fans_follow_header, null, false), bindingComponent);
    }
    public static FansFollowHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FansFollowHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_fans_follow_header_0; a view from any other
        // layout fails here with a RuntimeException naming the tag it has.
        if (!"layout/item_fans_follow_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FansFollowHeaderBinding(bindingComponent, view);
    }
}
