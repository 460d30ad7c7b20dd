/*
 * Binds one StoreItemData to a card showing a picture, a description, a subscript, a hint block, a
 * fold toggle and a container for similar items. Calling setItem, or setting the item's observable
 * fold flag, sets bits in dirtyFlags and requests a rebind: 0x1 means fold changed, 0x2 means the
 * item was replaced, and 0x4 means everything was invalidated. executeBindings takes and clears
 * those bits under the lock, then writes only the views whose inputs changed. Higher bits record
 * which branch each decision took, and 0x10 gates reading the list size. Instances come from the
 * static inflate and bind methods, which check the root view's layout tag before constructing.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.offerlist.vm.StoreItemData;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemStoreMatchingListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array; here
     * only the item layout, slot 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final MyCardView cardView;
    public final LinearLayout similarContainer;
    public final CheckedTextView foldToggle;
    public final LinearLayout emptyHintLayout;
    public final TextView description;
    public final RelativeLayout itemContainer;
    public final TUrlImageView picture;
    public final TextView subScript;

    private StoreItemData item;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x4 before
     * any pass runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.store_matching_item_layout, 7);
    }

    public ItemStoreMatchingListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local observables tracked; slot 0 holds item.fold through
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 1);
        // Fills 8 slots: tagged views land in slots 0 to 6 by their binding tags, and the id map
        // adds slot 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        // Tags are cleared once the views are mapped; itemContainer is found by id, so no tag is
        // cleared for it.
        this.cardView.setTag(null);
        this.similarContainer = (LinearLayout) bindings[6];
        this.similarContainer.setTag(null);
        this.foldToggle = (CheckedTextView) bindings[5];
        this.foldToggle.setTag(null);
        this.emptyHintLayout = (LinearLayout) bindings[4];
        this.emptyHintLayout.setTag(null);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.itemContainer = (RelativeLayout) bindings[7];
        this.picture = (TUrlImageView) bindings[1];
        this.picture.setTag(null);
        this.subScript = (TextView) bindings[3];
        this.subScript.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes every bound view even if setItem is never called,
        // leaving them cleared when item is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, because the full-refresh bit already covers any pending
            // 0x1 or 0x2.
            dirtyFlags = 0x4L;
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
            // Variable id 13 is the same id passed to notifyPropertyChanged in setItem; any other
            // id returns false so the caller knows it was not taken.
            case 13:
                setItem((StoreItemData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(StoreItemData item) {
        // The field is stored before the flag is raised, so the pass that the flag schedules reads
        // the new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the fold ObservableBoolean registered in executeBindings; no other
                // slot exists.
                return onFoldChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onFoldChanged(ObservableBoolean fold, int fieldId) {
        switch (fieldId) {
            // An ObservableBoolean reports field id 0 when its value is set; that marks only the
            // fold bit, so text and picture are not rewritten.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                // Returning true tells the base class the change matters and a rebind is needed.
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing inside the lock means a change that arrives during the pass
            // sets fresh bits and earns another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableBoolean fold = null;
        java.lang.String itemDes = null;
        java.util.List<com.taobao.android.need.offerlist.vm.StoreSimilarItemData> itemSimilarList = null;
        java.lang.String itemPicUrl = null;
        boolean itemFold = false;
        int realSimilarListSize = 0;
        boolean hasSimilar = false;
        com.taobao.android.need.offerlist.vm.StoreItemData item = this.item;
        int simListSize = 0;
        Spannable itemSubScript = null;
        boolean hasShowSimilar = false;
        boolean showSimilar = false;
        int desvisible = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // The picture url, subscript and description are not observable, so they are re-read
            // only when the item was replaced or everything was invalidated.
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.picUrl
                    itemPicUrl = item.getPicUrl();
                    // read item.subScript
                    itemSubScript = item.getSubScript();
                    // read item.des
                    itemDes = item.getDes();
                }
            }
            // Fold and the similar list are read on any bit, because a fold change alone still
            // needs the list to decide what is visible.
            if (item != null) {
                // read item.fold
                fold = item.getFold();
                // read item.similarList
                itemSimilarList = item.getSimilarList();
            }
            // Moves the listener onto the current item's fold object, so a later set on it reaches
            // onFieldChange with local id 0.
            updateRegistration(0, fold);


            if (fold != null) {
                // read item.fold.get()
                itemFold = fold.get();
            }
            // Only a null list makes hasSimilar false; an empty list still counts here and is
            // caught by the size check below.
            if (itemSimilarList != null) {
                hasSimilar = true;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (hasSimilar) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // Example: a list of 3 gives size 3 and hasShowSimilar true; an empty list gives 0 and
            // false.
            realSimilarListSize = itemSimilarList != null ? itemSimilarList.size() : 0;
            hasShowSimilar = realSimilarListSize > 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (hasSimilar == false) {
                hasShowSimilar = false;
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (hasShowSimilar) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasShowSimilar) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            if ((dirtyFlags & 0x6L) != 0) {

                // Despite its name, this holds a visibility, applied to emptyHintLayout: VISIBLE
                // when there are similar items, GONE otherwise. It is only computed on 0x6, and is
                // only applied under the same mask.
                simListSize = hasShowSimilar ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the similar list is only shown when it has entries and is unfolded
            if (hasShowSimilar == true) {
                // Example: three similar items with fold true give showSimilar true, so
                // similarContainer becomes VISIBLE; fold false, or no items, gives GONE.
                showSimilar = itemFold;
            } else {
                showSimilar = false;
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (showSimilar) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            desvisible = showSimilar ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any bit, so toggling fold updates both the container's visibility and the
            // toggle's checked state without touching the text.
            this.similarContainer.setVisibility(desvisible);
            this.foldToggle.setChecked(itemFold);
        }
        // Hint, text and picture depend only on the item reference, so a fold-only pass skips
        // them.
        if ((dirtyFlags & 0x6L) != 0) {

            this.emptyHintLayout.setVisibility(simListSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemDes);
            // With a null item this passes a null url.
            this.picture.setImageUrl(itemPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subScript, itemSubScript);
        }
    }

    public static ItemStoreMatchingListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                       DataBindingComponent bindingComponent) {
        return (ItemStoreMatchingListBinding) DataBindingUtil.inflate(inflater,
            R.layout.item_store_matching_list, root, attachToRoot, bindingComponent);
    }

    public static ItemStoreMatchingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingListBinding inflate(LayoutInflater inflater,
                                                       DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check also applies
        // to this path.
        return bind(inflater.inflate(R.layout.item_store_matching_list,
            null, false), bindingComponent);
    }

    public static ItemStoreMatchingListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStoreMatchingListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from any other layout fails with
        // a RuntimeException instead of a bad cast later.
        if (!"layout/item_store_matching_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStoreMatchingListBinding(bindingComponent, view);
    }
}
