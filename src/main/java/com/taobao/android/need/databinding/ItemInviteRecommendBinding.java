/*
 * Binds an ItemInviteRecommend model to a selectable row: avatar, level image, name, description,
 * a tag strip and a check icon. setRecommend and invalidateAll set dirty bits and request a
 * rebind. executeBindings copies the model's fields into the views and registers a listener on the
 * model's observable checked flag in slot 0. When that flag changes, onCheckedChanged sets its own
 * bit, so the next pass redraws only the check icon and leaves the other views as they are. All
 * reads and writes of the dirty bits go through the instance lock.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.taobao.android.need.invite.invitelist.vm.ItemInviteRecommend;
import com.taobao.android.need.invite.invitelist.widget.RichTagViewsLayout;
import com.taobao.android.need.member.widget.MemberLevelImageView;

import java.util.List;

public class ItemInviteRecommendBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AvatarView avatar;
    public final ImageView checkIcon;
    private final MemberLevelImageView levelImage;
    public final LinearLayout root;
    public final RichTagViewsLayout tagsLayout;
    public final TextView descText;
    public final TextView nameText;
    // variables
    private ItemInviteRecommend recommend;
    // values
    private long mDirtyFlags = -1L;

    public ItemInviteRecommendBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, holds the model's checked ObservableBoolean.
        super(bindingComponent, root, 1);
        // Returns 7 slots: 0 root, 1 check icon, 2 avatar, 3 name, 4 level image, 5 tag layout, 6
        // description.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (AvatarView) bindings[2];
        this.avatar.setTag(null);
        this.checkIcon = (ImageView) bindings[1];
        this.checkIcon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.levelImage = (MemberLevelImageView) bindings[4];
        this.levelImage.setTag(null);
        this.tagsLayout = (RichTagViewsLayout) bindings[5];
        this.tagsLayout.setTag(null);
        this.descText = (TextView) bindings[6];
        this.descText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 0x4, which falls inside both the 0x6 and 0x7 masks, so the next pass
            // refreshes every view.
            mDirtyFlags = 4;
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
        switch(variableId) {
            // Only variable id 13 is accepted; any other id returns false.
            case 13 :
                setRecommend((ItemInviteRecommend) variable);
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setRecommend(ItemInviteRecommend Recommend) {
        this.recommend = Recommend;
        synchronized(this) {
            // Bit 0x2 triggers the full field read in executeBindings, unlike the 0x1 bit a
            // checked toggle sets.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the checked flag registered by updateRegistration(0, ...) in executeBindings;
        // any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedChanged(android.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean.set notifies with field id 0. Returning true makes the base class
            // schedule a rebind.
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
        java.lang.String recommendAvatar = null;
        java.util.List<RichTagView.Tag> recommendTagInfoList = null;
        boolean tagsLayoutListNullListSize0 = false;
        int tagsLayoutListNullListSize0ViewVISIBLEViewGONE = 0;
        java.lang.String recommendDesc = null;
        com.taobao.android.need.invite.invitelist.vm.ItemInviteRecommend recommend = this.recommend;
        android.databinding.ObservableBoolean recommendChecked = null;
        int recommendLevel = 0;
        android.graphics.drawable.Drawable checkIconCheckedIcHookYesIcCheckboxYes = null;
        boolean recommendCheckedGet = false;
        java.lang.String recommendUsername = null;

        // Entered for any bit, so a checked toggle alone still reaches the check-icon code below.
        if ((dirtyFlags & 0x7L) != 0) {


            // Runs only for a model set or a full invalidate. A toggle alone sets bit 0x1, and 0x1
            // & 0x6 = 0, so the views that depend on the model's other fields are not rewritten.
            if ((dirtyFlags & 0x6L) != 0) {

                // A null model leaves all strings null, level 0 and the tag list null.
                if (recommend != null) {
                    // read recommend.avatar
                    recommendAvatar = recommend.getAvatar();
                    // read recommend.tagInfoList
                    recommendTagInfoList = recommend.getTagInfoList();
                    // read recommend.desc
                    recommendDesc = recommend.getDesc();
                    // read recommend.level
                    recommendLevel = recommend.getLevel();
                    // read recommend.username
                    recommendUsername = recommend.getUsername();
                }


                // read (tagInfoList != null) ? (tagInfoList.size()) : (0)
                tagsLayoutListNullListSize0 = ((recommendTagInfoList != null) ? (recommendTagInfoList.size()) : (0))>(0);
                // Tag strip example: a list of 2 tags gives 2 > 0, so the strip is VISIBLE. A null
                // or empty list gives 0 > 0, false, so it is GONE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(tagsLayoutListNullListSize0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read ((tagInfoList != null) ? (tagInfoList.size()) : (0)>(0)) ? (View.VISIBLE) : (View.GONE)
                tagsLayoutListNullListSize0ViewVISIBLEViewGONE = ((tagsLayoutListNullListSize0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // Read on every pass, so the icon always follows the current model's flag.
                if (recommend != null) {
                    // read recommend.checked
                    recommendChecked = recommend.isChecked();
                }
                // Moves the slot 0 listener to the current model's flag. When the model is
                // replaced, the old item's flag stops triggering this row, and a null flag
                // unregisters the slot.
                updateRegistration(0, recommendChecked);


                // read recommend.checked.get()
                recommendCheckedGet = recommendChecked != null ? recommendChecked.get() : false;
            // A null checked flag counts as false here.
            if((dirtyFlags & 0x7L) != 0) {
                if(recommendCheckedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read checked.get() ? @drawable/ic_checkbox_yes : @drawable/ic_checkbox_no
                checkIconCheckedIcHookYesIcCheckboxYes = recommendCheckedGet ? getDrawableFromResource(R.drawable.ic_checkbox_yes) : getDrawableFromResource(R.drawable.ic_checkbox_no);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The null-model values are written as they are: a null URL, level 0 and null texts.
            this.avatar.setImageUrl(recommendAvatar);
            this.levelImage.setLevel(recommendLevel);
            // A null list is passed to setDataList as it is; the visibility set next hides the
            // strip in that case.
            this.tagsLayout.setDataList(recommendTagInfoList);
            this.tagsLayout.setVisibility(tagsLayoutListNullListSize0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.descText, recommendDesc);
            TextViewBindingAdapter.setText(this.nameText, recommendUsername);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Checked true shows ic_checkbox_yes; false or no flag shows ic_checkbox_no.
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, checkIconCheckedIcHookYesIcCheckboxYes);
        }
    }

    public static ItemInviteRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent so its layout params apply; the binding comes from the
        // layout's tag.
        return (ItemInviteRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.item_invite_recommend, root, attachToRoot, bindingComponent);
    }

    public static ItemInviteRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.item_invite_recommend, null, false), bindingComponent);
    }

    public static ItemInviteRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws instead of casting views from another layout.
        if (!"layout/item_invite_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInviteRecommendBinding(bindingComponent, view);
    }
}
