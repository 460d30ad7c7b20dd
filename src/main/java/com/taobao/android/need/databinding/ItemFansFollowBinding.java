/*
 * Binds one row of the fans or following list from an ItemFansFollow. The row shows avatar, nick,
 * level, tag, location, description and a follow button. The button's text, icon, color and
 * selected state follow two ObservableBoolean fields, twoWay and followed. The data setter and
 * both observables feed one dirty-bit long, guarded by synchronizing on the binding.
 * executeBindings takes and clears it, computes only what the set bits need and writes the
 * affected views. twoWay is registered as local field 0 and followed as 1, so a change in either
 * returns through onFieldChange and schedules another pass without setItemData.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.ItemFansFollow;
import com.taobao.android.need.member.widget.MemberLevelImageView;

/**
 * 粉丝、关注列表 Item 绑定
 * <p/>
 */
public class ItemFansFollowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ll_nick is mapped by id into slot 8; slots 0 to 7 hold the root and the seven
     * expression-bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_nick, 8);
    }

    // views
    public final AvatarView avatar;
    public final LinearLayout nickLayout;
    private final MemberLevelImageView levelImage;
    private final RichTagView tagView;
    public final TextView descText;
    public final TextView locationText;
    public final RelativeLayout root;
    public final TextView followText;
    public final TextView nickText;
    // variables
    private ItemFansFollow itemData;
    /**
     * Low bits: 0x1 twoWay changed, 0x2 followed changed, 0x4 itemData replaced, 0x8 rebind
     * everything. Higher bits only record branch choices inside one executeBindings pass.
     */
    private long dirtyFlags = -1;

    public ItemFansFollowBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed local fields, filled by the updateRegistration calls for
        // twoWay and followed.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (AvatarView) bindings[1];
        this.avatar.setTag(null);
        this.nickLayout = (LinearLayout) bindings[8];
        this.levelImage = (MemberLevelImageView) bindings[3];
        this.levelImage.setTag(null);
        this.tagView = (RichTagView) bindings[4];
        this.tagView.setTag(null);
        this.descText = (TextView) bindings[6];
        this.descText.setTag(null);
        this.locationText = (TextView) bindings[5];
        this.locationText.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.followText = (TextView) bindings[7];
        this.followText.setTag(null);
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask executeBindings tests (0xf, 0xe, 0xc), so a full rebind
            // recomputes and writes all views.
            dirtyFlags = 0x8L;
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
        switch (variableId) {
            case 13:
                // Id 13 is the only variable accepted; other ids return false, and a value of
                // another type throws ClassCastException.
                setItemData((ItemFansFollow) variable);
                return true;
        }
        return false;
    }

    public void setItemData(ItemFansFollow itemData) {
        this.itemData = itemData;
        synchronized (this) {
            // 0x4 is inside masks 0xf, 0xe and 0xc, so a new itemData re-reads every property and
            // re-registers both observables.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateRegistration: 0 for twoWay, 1 for
        // followed. Returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onTwoWayChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onFollowedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTwoWayChanged(ObservableBoolean twoWay, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks twoWay dirty; other ids return false and cause no rebind. Bit
            // 0x1 falls only in mask 0xf, so the follow text and icon are recomputed but not the
            // itemData-only views.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFollowedChanged(ObservableBoolean followed, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 falls in masks 0xf and 0xe, so the follow text, icon, color and selected
            // state are refreshed, but not the avatar, nick and other fields under 0xc.
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during the view writes set
            // new bits and schedule another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        java.lang.String itemDataAvatar = null;
        boolean itemDataTwoWayGet = false;
        boolean itemDataFollowedGet = false;
        boolean itemDataIsMyself = false;
        java.lang.String itemDataLocation = null;
        java.lang.CharSequence itemDataDesc = null;
        RichTagView.Tag itemDataTagInfo = null;
        java.lang.String itemDataNick = null;
        boolean itemDataLocationIsEmpty = false;
        int followedFollowedColorGray99TextViewTextColorColorGray99FollowedColorBlack33TextViewTextColor = 0;
        int locationTextVisibilityLocationIsEmptyViewGONEViewVISIBLE = 0;
        ObservableBoolean itemDataTwoWay = null;
        int tagViewVisibility = 0;
        int followTextVisibilityItemDataMyselfViewGONEViewVISIBLE = 0;
        int itemDataLevel = 0;
        boolean itemDataTagInfoIsEmpty = false;
        com.taobao.android.need.fansfollowing.fansfollowinglist.vm.ItemFansFollow itemData = this.itemData;
        ObservableBoolean itemDataFollowed = null;
        java.lang.String followedFollowedCharSequenceYesTextNoText = null;
        java.lang.String typeFollowedEachOtherText = null;
        Drawable followedFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed = null;
        Drawable typeFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // With itemData null both observables stay null and their values false. The row then
            // shows follow_no with ic_follow in black, a visible follow button, and hidden tag and
            // location views.
            if (itemData != null) {
                // read itemData.twoWay
                itemDataTwoWay = itemData.isTwoWay();
            }
            // Registers the current twoWay observable as local field 0, replacing any earlier one,
            // so its later changes reach onTwoWayChanged.
            updateRegistration(0, itemDataTwoWay);
            if (itemDataTwoWay != null) {
                // read itemData.twoWay.get()
                itemDataTwoWayGet = itemDataTwoWay.get();
            }


            // 0x80/0x40 pick the text branch and 0x20000/0x10000 the icon branch. Only the false
            // bits 0x40 and 0x10000 are tested later, to decide whether text and icon must come
            // from followed.
            if ((dirtyFlags & 0xfL) != 0) {
                if (itemDataTwoWayGet) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // Mask 0xc runs only when itemData was replaced or everything is invalid, since these
        // properties are read through plain getters and are not observed.
        if ((dirtyFlags & 0xcL) != 0) {


            if (itemData != null) {
                // read itemData.avatar
                itemDataAvatar = itemData.getAvatar();
                // read itemData.desc
                itemDataDesc = itemData.getDesc();
                // read itemData.nick
                itemDataNick = itemData.getNick();
                // read itemData.isMyself
                itemDataIsMyself = itemData.isMyself();
                // read itemData.level
                itemDataLevel = itemData.getLevel();
                // read itemData.tagInfo
                itemDataTagInfo = itemData.getTagInfo();
                // read itemData.location
                itemDataLocation = itemData.getLocation();
            }


            // read itemData.isMyself ? View.GONE : View.VISIBLE
            followTextVisibilityItemDataMyselfViewGONEViewVISIBLE = (itemDataIsMyself) ? android.view.View.GONE : android.view.View.VISIBLE;
            // read (itemData.tagInfo == null)
            itemDataTagInfoIsEmpty = (itemDataTagInfo == null);
            // read android.text.TextUtils.isEmpty(itemData.location)
            itemDataLocationIsEmpty = android.text.TextUtils.isEmpty(itemDataLocation);
            // Example: isMyself true hides the follow button, a null tagInfo hides the tag view,
            // and a location of "" or null hides the location text. The bits set in these three
            // blocks only record the branch in the local copy.
            if ((dirtyFlags & 0xcL) != 0) {
                if (itemDataIsMyself) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (itemDataTagInfoIsEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (itemDataLocationIsEmpty) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }


            // read (itemData.tagInfo == null) ? View.GONE : View.VISIBLE
            tagViewVisibility = (itemDataTagInfoIsEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
            // read android.text.TextUtils.isEmpty(itemData.location) ? View.GONE : View.VISIBLE
            locationTextVisibilityLocationIsEmptyViewGONEViewVISIBLE = (itemDataLocationIsEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Mask 0xe reruns when followed changed, itemData was replaced or a full rebind is
        // pending, but not when only twoWay changed.
        if ((dirtyFlags & 0xeL) != 0) {


            if (itemData != null) {
                // read itemData.followed
                itemDataFollowed = itemData.isFollowed();
            }
            // Registers the current followed observable as local field 1, so its changes reach
            // onFollowedChanged.
            updateRegistration(1, itemDataFollowed);
            if (itemDataFollowed != null) {
                // read itemData.followed.get()
                itemDataFollowedGet = itemDataFollowed.get();
            }


            // Example: followed true sets 0x20 and yields need_color_gray_99 for the button; false
            // sets 0x10 and yields need_color_black_33.
            if ((dirtyFlags & 0xeL) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }


            // read itemData.followed.get() ? @color/need_color_gray_99 : @color/need_color_black_33
            followedFollowedColorGray99TextViewTextColorColorGray99FollowedColorBlack33TextViewTextColor = (itemDataFollowedGet) ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_black_33);
        }

        // 0x10040 holds the two "twoWay is false" bits, so this block runs whenever text and icon
        // must come from followed. It reads followed again because the 0xe block is skipped when
        // only bit 0x1 is set.
        if ((dirtyFlags & 0x10040L) != 0) {


            if (itemData != null) {
                // read itemData.followed
                itemDataFollowed = itemData.isFollowed();
            }
            updateRegistration(1, itemDataFollowed);
            if (itemDataFollowed != null) {
                // read itemData.followed.get()
                itemDataFollowedGet = itemDataFollowed.get();
            }


            if ((dirtyFlags & 0xeL) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (itemDataFollowedGet) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }


            // Example: twoWay false and followed true give follow_yes and ic_followed; followed
            // false gives follow_no and ic_follow. When twoWay is true neither bit is set and
            // neither resource is loaded.
            if ((dirtyFlags & 0x40L) != 0) {
                // read itemData.followed.get() ? @string/follow_yes : @string/follow_no
                followedFollowedCharSequenceYesTextNoText = (itemDataFollowedGet) ? getRoot().getResources().getString(R.string.follow_yes) : getRoot().getResources().getString(R.string.follow_no);
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // read itemData.followed.get() ? @drawable/ic_followed : @drawable/ic_follow
                followedFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed = (itemDataFollowedGet) ? getDrawableFromResource(R.drawable.ic_followed) : getDrawableFromResource(R.drawable.ic_follow);
            }
        }
        // twoWay true wins over followed: the button shows follow_each_other with
        // ic_follow_each_other whatever followed holds.
        if ((dirtyFlags & 0xfL) != 0) {


            // read itemData.twoWay.get() ? @string/follow_each_other : followedFollowedCharSequenceYesTextNoText
            typeFollowedEachOtherText = (itemDataTwoWayGet) ? getRoot().getResources().getString(R.string.follow_each_other) : followedFollowedCharSequenceYesTextNoText;


            // read itemData.twoWay.get() ? @drawable/ic_follow_each_other : followedFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed
            typeFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed = (itemDataTwoWayGet) ? getDrawableFromResource(R.drawable.ic_follow_each_other) : followedFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed;
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // Text and icon are written on any bit in 0xf, including a pass triggered only by a
            // twoWay change.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.followText, typeFollowedDynamicDraweTypeFollowedFollowedDynamicDraweFollowedDynamicDrawefollowed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followText, typeFollowedEachOtherText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Selected state and color depend only on followed, so they are written under 0xe and
            // left alone when only twoWay changed.
            this.followText.setSelected(itemDataFollowedGet);
            this.followText.setTextColor(followedFollowedColorGray99TextViewTextColorColorGray99FollowedColorBlack33TextViewTextColor);
        }
        // These values are written under the same 0xc mask that computed them, so an
        // observable-only pass never overwrites them with defaults.
        if ((dirtyFlags & 0xcL) != 0) {

            this.avatar.setImageUrl(itemDataAvatar);
            this.levelImage.setLevel(itemDataLevel);
            this.tagView.setVisibility(tagViewVisibility);
            this.tagView.setTagInfo(itemDataTagInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descText, itemDataDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, itemDataLocation);
            this.locationText.setVisibility(locationTextVisibilityLocationIsEmptyViewGONEViewVISIBLE);
            this.followText.setVisibility(followTextVisibilityItemDataMyselfViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, itemDataNick);
        }
    }

    public static ItemFansFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFansFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFansFollowBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_fans_follow, root, attachToRoot, bindingComponent);
    }

    public static ItemFansFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFansFollowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_fans_follow, null, false), bindingComponent);
    }

    public static ItemFansFollowBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFansFollowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root, including one whose tag is null.
        if (!"layout/item_fans_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFansFollowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemData.twoWay
        flag 1 (0x2L): itemData.followed
        flag 2 (0x4L): itemData
        flag 3 (0x8L): null
        flag 4 (0x10L) / flag 5 (0x20L): itemData.followed.get() false / true, text color
        flag 6 (0x40L) / flag 7 (0x80L): itemData.twoWay.get() false / true, text
        flag 8 (0x100L) / flag 9 (0x200L): (itemData.tagInfo == null) false / true
        flag 10 (0x400L) / flag 11 (0x800L): itemData.followed.get() false / true, text
        flag 12 (0x1000L) / flag 13 (0x2000L): itemData.isMyself false / true
        flag 14 (0x4000L) / flag 15 (0x8000L): TextUtils.isEmpty(itemData.location) false / true
        flag 16 (0x10000L) / flag 17 (0x20000L): itemData.twoWay.get() false / true, drawable
        flag 18 (0x40000L) / flag 19 (0x80000L): itemData.followed.get() false / true, drawable
    flag mapping end*/
}
