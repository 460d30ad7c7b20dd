/*
 * Binds a likers card to an ItemLike, reading its count and likers list through getCount and
 * getLikers. The count drives the visibility of the card, the likers container and an icon, and
 * sets the count text; the likers list is passed to the LikerLayout. setItem only stores the item
 * and sets bit 0x4. The observables inside the item are registered in executeBindings, count as
 * slot 0 and likers as slot 1, so later changes set bit 0x1 or 0x2 through onFieldChange.
 * invalidateAll sets 0x8. executeBindings updates the count-driven views under mask 0xd and the
 * likers list under mask 0xe, so a count change does not touch the list, and a list change does
 * not touch the count views.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.vm.ItemLike;
import com.taobao.android.need.answerdetail.widget.LikerLayout;
import com.taobao.android.need.basic.widget.MyCardView;

public class LikersBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final MyCardView card;
    public final ImageView icon;
    
    private final LinearLayout likersContainer;
    
    private final TextView countText;
    private final LikerLayout likerLayout;
    private ItemLike item;
    /**
     * Bits: 0x1 count changed, 0x2 likers changed, 0x4 new item, 0x8 full rebind. The initial -1
     * is replaced by 0x8 in the constructor.
     */
    private long dirtyFlags = -1;

    public LikersBinding(DataBindingComponent component, View view) {
        // Two observable slots, for the item's count and likers.
        super(component, view, 2);
        // Maps 5 views by index: card 0, likers container 1, count text 2, liker layout 3, icon 4.
        Object[] os = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        
        card = (MyCardView)os[0];
        card.setTag(null);
        
        icon = (ImageView)os[4];
        icon.setTag(null);
        
        likersContainer = (LinearLayout)os[1];
        likersContainer.setTag(null);
        
        countText = (TextView)os[2];
        countText.setTag(null);
        
        likerLayout = (LikerLayout)os[3];
        likerLayout.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setItem((ItemLike) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ItemLike item) {
        // No registration happens here because the item itself is not observable. Its inner fields
        // are registered on the next executeBindings, which also replaces the listeners held for
        // the previous item's fields.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers follow the updateRegistration calls in executeBindings: 0 is the
                // count and 1 is the likers list.
                return onChangeItemCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemLikers((ObservableArrayList<LikerLayout.Liker>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCount(ObservableInt itemCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Only a whole-value change (field id 0) marks the count dirty and asks for a
                // rebind.
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemLikers(ObservableArrayList<LikerLayout.Liker> itemLikers, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Same rule for the likers list: field id 0 sets bit 0x2, so only the LikerLayout
                // is refreshed.
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int countVisibility = 0;
        ObservableInt itemCount = null;
        boolean countAboveSeven = false;
        boolean hasCount = false;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes arriving during this pass
            // set new bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableArrayList<LikerLayout.Liker> itemLikers = null;
        int iconVisibility = 0;
        int countValue = 0;
        ItemLike item = this.item;
        String countString = null;

        // Mask 0xd is 0x8|0x4|0x1 (full rebind, new item or count change), and 0xe is 0x8|0x4|0x2
        // (full rebind, new item or likers change).
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                // read item.count
                itemCount = (item != null) ? item.getCount() : null;
                // Re-registering on every count pass keeps slot 0 on the current item's
                // ObservableInt; with a null item, null is registered in place of the old one.
                updateRegistration(0, itemCount);
                // read item.count.get()
                countValue = ((itemCount) != null) ? itemCount.get() : 0;
                // For example, count 8 makes the icon, card and container VISIBLE with text "8".
                // Count 5 hides only the icon. Count 0, or a null item or count, hides all three
                // with text "0".
                countAboveSeven = countValue > 7;
                hasCount = countValue > 0;
                countString = (String.valueOf(countValue));


                if((dirtyFlags & 0xdL) != 0) {
                    if(countAboveSeven) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(hasCount) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    iconVisibility = (countAboveSeven) ? android.view.View.VISIBLE : android.view.View.GONE;
                    countVisibility = (hasCount) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read item.likers
                    itemLikers = (item != null) ? item.getLikers() : null;
                    // Slot 1 follows the current item's likers list, so list changes set bit 0x2.
                    updateRegistration(1, itemLikers);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The card and the likers container share one visibility, so both disappear when the
            // count is not positive.
            this.card.setVisibility(countVisibility);
            this.icon.setVisibility(iconVisibility);
            this.likersContainer.setVisibility(countVisibility);
            TextViewBindingAdapter.setText(this.countText, countString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The list is passed as read, which is null when the item or its list is null.
            this.likerLayout.setLikers(itemLikers);
        }
    }

    
    public static LikersBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
    public static LikersBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,
                R.layout.item_answerdetail_likers, root, attachToRoot,
                bindingComponent);
    }
    public static LikersBinding inflate(
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LikersBinding inflate(
        LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then wraps the root through bind's tag
        // check.
        return bind(
                inflater.inflate(R.layout.item_answerdetail_likers, null, false),
                bindingComponent);
    }
    
    public  static LikersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LikersBinding bind(
        View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the tag this layout's root is given, so a view from
        // another layout cannot be bound.
        if (!"layout/item_answerdetail_likers_0".equals(view.getTag())) {
            throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
        }
        return new LikersBinding(
                bindingComponent, view);
    }

}
