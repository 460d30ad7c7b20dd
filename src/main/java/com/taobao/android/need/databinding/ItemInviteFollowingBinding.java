/*
 * Binds one ItemInviteFollowing onto a selectable invite row: avatar URL, member level, username,
 * a tag list with its visibility, and a checkbox image. Unlike the item's plain properties, its
 * checked state is an ObservableBoolean that this binding listens to, so flipping it later
 * schedules a pass without a new setItem. executeBindings rewrites the profile views only when the
 * item itself changed or everything was invalidated, and redraws the checkbox on every pass. The
 * static inflate and bind helpers create the wrapper from the layout or from a view whose root tag
 * matches.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.invite.invitelist.vm.ItemInviteFollowing;
import com.taobao.android.need.invite.invitelist.widget.RichTagViewsLayout;
import com.taobao.android.need.member.widget.MemberLevelImageView;

import java.util.List;

public class ItemInviteFollowingBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout root;
    private final MemberLevelImageView levelImage;
    public final AvatarView avatar;
    public final ImageView checkbox;
    public final RichTagViewsLayout tagsLayout;
    public final TextView usernameText;
    private ItemInviteFollowing mItem;

    public ItemInviteFollowingBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, local field 0, which executeBindings fills with
        // the item's checked ObservableBoolean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (AvatarView) bindings[2];
        this.avatar.setTag(null);
        this.checkbox = (ImageView) bindings[1];
        this.checkbox.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.levelImage = (MemberLevelImageView) bindings[4];
        this.levelImage.setTag(null);
        this.tagsLayout = (RichTagViewsLayout) bindings[5];
        this.tagsLayout.setTag(null);
        this.usernameText = (TextView) bindings[3];
        this.usernameText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and the 0x7 tests, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 13 :
                setItem((ItemInviteFollowing) variable);
            break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Replacing the item rewrites all views at the next pass. The listener moves to the new item's
     * checked flag during that pass, not in this call.
     */
    public void setItem(ItemInviteFollowing Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. Only local field 0 exists, and any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only bit 0x1. Returning true makes the base class schedule a rebind, and the next pass
     * then skips the 0x6 block and redraws just the checkbox. Only field id 0 is handled; any
     * other id returns false and schedules nothing.
     */
    private boolean onCheckedChanged(ObservableBoolean ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable checkboxDrawable = null;
        java.lang.String itemUsername = null;
        com.taobao.android.need.invite.invitelist.vm.ItemInviteFollowing item = mItem;
        int tagsLayoutVisibility = 0;
        List<RichTagView.Tag> itemTagInfoList = null;
        int itemLevel = 0;
        java.lang.String itemAvatar = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Entered for a new item or a full refresh. A change to the checked flag alone
                // skips these reads and leaves the profile views untouched.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (item != null) {
                            // read item.avatar
                            itemAvatar = item.getAvatar();
                            // read item.tagInfoList
                            itemTagInfoList = item.getTagInfoList();
                            // read item.level
                            itemLevel = item.getLevel();
                            // read item.username
                            itemUsername = item.getUsername();
                        }
                            // read (item.tagInfoList) != (null) ? (item.tagInfoList.size()) : (0)
                            int itemTagInfoListSize = ((itemTagInfoList) != (null)) ? (itemTagInfoList.size()) : (0);

                        // A null list counts as size 0. These local-only bits record which side of
                        // the tag visibility choice applies. For example, a null or empty list
                        // gives INVISIBLE, which hides the tags but keeps their space, and
                        // setDataList still receives that null or empty list.
                        if ((dirtyFlags & 0x6L) != 0) {
                            if((itemTagInfoListSize) > (0)) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                            // read ((item.tagInfoList) != (null) ? (item.tagInfoList.size()) : (0)) > (0) ? View.VISIBLE : View.INVISIBLE
                            tagsLayoutVisibility = ((((itemTagInfoListSize) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE)));
                }

                // Read outside the 0x6 block because this must also run for a flag-only change.
                ObservableBoolean itemChecked = null;

                if (item != null) {
                    // read item.isChecked
                    itemChecked = item.isChecked();
                }
                // Moves listener slot 0 onto this ObservableBoolean and drops the one from a
                // previous item. Passing null, as with a null item or null flag, leaves the slot
                // empty, so no later flag change reaches this binding.
                updateRegistration(0, itemChecked);

                // A null flag counts as unchecked.
                boolean itemCheckedValue = false;
                if (itemChecked != null) {
                    // read item.isChecked.get()
                    itemCheckedValue = itemChecked.get();
                }

                if ((dirtyFlags & 0x7L) != 0) {
                    if(itemCheckedValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // For example, calling isChecked().set(true) on the bound item fires
                // onCheckedChanged, the mask becomes 0x1, the pass skips the profile block, and
                // this line picks ic_checkbox_yes.
                checkboxDrawable = itemCheckedValue ? getDrawableFromResource(R.drawable.ic_checkbox_yes) : getDrawableFromResource(R.drawable.ic_checkbox_no);
        }
        // Runs only for a new item or a full refresh. With a null item, the avatar URL, tag list
        // and username are written as null and the level as 0.
        if ((dirtyFlags & 0x6L) != 0) {
            this.avatar.setImageUrl(itemAvatar);
            this.levelImage.setLevel(itemLevel);
            this.tagsLayout.setDataList(itemTagInfoList);
            this.tagsLayout.setVisibility(tagsLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, itemUsername);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkbox, checkboxDrawable);
        }
    }

    public static ItemInviteFollowingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteFollowingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemInviteFollowingBinding) DataBindingUtil.inflate(inflater, R.layout.item_invite_following, root, attachToRoot, bindingComponent);
    }

    public static ItemInviteFollowingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteFollowingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_invite_following, null, false), bindingComponent);
    }

    public static ItemInviteFollowingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the tag found when the view is not this layout's root.
     */
    public static ItemInviteFollowingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_invite_following_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInviteFollowingBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isChecked
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
