/*
 * Binds a MemberMissionData model to a RelativeLayout row: icon, name, description, a rating bar
 * with its caption, a button text and a divider. setMission and invalidateAll set dirty bits under
 * the instance lock and request a rebind. executeBindings reads every model field in one pass and
 * writes all the views together. One test, whether the mission's button URL is empty, decides the
 * button's text color, background and right padding. getMission returns the model last set.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.member.memberright.vm.MemberMissionData;
import com.taobao.android.need.member.widget.MemberRatingBar;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemMemberRightMissionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TUrlImageView icon;
    private final RelativeLayout root;
    public final TextView buttonText;
    private final View lineView;
    public final TextView descText;
    public final TextView ratingText;
    public final MemberRatingBar ratingBar;
    public final TextView nameText;
    // variables
    private MemberMissionData mission;
    // values
    private long mDirtyFlags = -1L;

    public ItemMemberRightMissionBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots: the model's fields are read once per pass and not watched.
        super(bindingComponent, root, 0);
        // Returns 8 slots: 0 root, 1 icon, 2 name, 3 description, 4 rating bar, 5 rating text, 6
        // button text, 7 divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (TUrlImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.buttonText = (TextView) bindings[6];
        this.buttonText.setTag(null);
        this.lineView = (View) bindings[7];
        this.lineView.setTag(null);
        this.descText = (TextView) bindings[3];
        this.descText.setTag(null);
        this.ratingText = (TextView) bindings[5];
        this.ratingText.setTag(null);
        this.ratingBar = (MemberRatingBar) bindings[4];
        this.ratingBar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Guarantees an initial pass. With no model, every text is null and the button gets its
        // empty-URL look.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is assigned, not ORed, and lies inside the 0x3 mask.
            mDirtyFlags = 2;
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
                setMission((MemberMissionData) variable);
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setMission(MemberMissionData Mission) {
        this.mission = Mission;
        synchronized(this) {
            // Taken under the lock so it cannot interleave with the snapshot-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public MemberMissionData getMission() {
        return this.mission;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this never requests a rebind.
        return false ;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a setMission during the pass sets a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String missionDesc = null;
        int missionProgress = 0;
        int missionLineVisibleViewVISIBLEViewGONE = 0;
        boolean missionBtnUrlNull = false;
        com.taobao.android.need.member.memberright.vm.MemberMissionData mission = this.mission;
        android.graphics.drawable.Drawable missionBtnUrlNullButtonTextBglNullBtbBgBgRoundrectBlackBg = null;
        java.lang.String missionName = null;
        int missionBtnUrlNullI99000000I33000000 = 0;
        float missionBtnUrlNullButtonTextPaddingModePaddingZeroPaddingModePadding11 = 0.0F;
        java.lang.String missionBaseIcon = null;
        java.lang.Integer missionLevel = null;
        java.lang.String missionRatingBarStr = null;
        java.lang.String missionBtnUrl = null;
        java.lang.Boolean missionLineVisible = null;
        java.lang.String missionBtnStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, progress stays 0, level and lineVisible stay null, and btnUrl
                // stays null, which counts as empty below.
                if (mission != null) {
                    // read mission.progress
                    missionProgress = mission.getProgress();
                    // read mission.btnStr
                    missionBtnStr = mission.getBtnStr();
                    // read mission.desc
                    missionDesc = mission.getDesc();
                    // read mission.lineVisible
                    missionLineVisible = mission.isLineVisible();
                    // read mission.name
                    missionName = mission.getName();
                    // read mission.btnUrl
                    missionBtnUrl = mission.getBtnUrl();
                    // read mission.baseIcon
                    missionBaseIcon = mission.getBaseIcon();
                    // read mission.level
                    missionLevel = mission.getLevel();
                    // read mission.ratingBarStr
                    missionRatingBarStr = mission.getRatingBarStr();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The null check keeps the unboxing from throwing when isLineVisible() returns
                // null.
                if(missionLineVisible != null && missionLineVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read mission.lineVisible ? View.VISIBLE : View.GONE, visible when unset
                if (missionLineVisible != null) {
                    // Example: Boolean.FALSE gives View.GONE; TRUE gives View.VISIBLE.
                    missionLineVisibleViewVISIBLEViewGONE = ((missionLineVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // read TextUtils.isEmpty(mission.btnUrl)
                missionBtnUrlNull = TextUtils.isEmpty(missionBtnUrl);
            // TextUtils.isEmpty is true for both null and "". An empty URL gives the gray text
            // color, no background and the zero padding; a non-empty URL gives the black color,
            // the rounded selector background and the member_padding_11 padding.
            if((dirtyFlags & 0x3L) != 0) {
                if(missionBtnUrlNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(mission.btnUrl) ? @color/need_color_gray_99 : @color/need_color_black_33
                missionBtnUrlNullI99000000I33000000 = ((missionBtnUrlNull) ? (DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_gray_99)) : (DynamicUtil.getColorFromResource(getRoot(), R.color.need_color_black_33)));
                // read TextUtils.isEmpty(mission.btnUrl) ? null : @drawable/selector_roundrect_black_bg
                missionBtnUrlNullButtonTextBglNullBtbBgBgRoundrectBlackBg = ((missionBtnUrlNull) ? (null) : (getDrawableFromResource(R.drawable.selector_roundrect_black_bg)));
                // read TextUtils.isEmpty(mission.btnUrl) ? @dimen/member_padding_zero : @dimen/member_padding_11
                missionBtnUrlNullButtonTextPaddingModePaddingZeroPaddingModePadding11 = ((missionBtnUrlNull) ? (getRoot().getResources().getDimension(R.dimen.member_padding_zero)) : (getRoot().getResources().getDimension(R.dimen.member_padding_11)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The URL may be null when no model is set.
            this.icon.setImageUrl(missionBaseIcon);
            this.lineView.setVisibility(missionLineVisibleViewVISIBLEViewGONE);
            // Progress is a primitive int, so it defaults to 0; the level is passed as the boxed
            // Integer, which may be null.
            this.ratingBar.setMemberProgress(missionProgress);
            this.ratingBar.setLevelBackground(missionLevel);
            // getDimension returns the dimension in pixels as a float, applied as right padding.
            ViewBindingAdapter.setPaddingRight(this.buttonText, missionBtnUrlNullButtonTextPaddingModePaddingZeroPaddingModePadding11);
            TextViewBindingAdapter.setText(this.buttonText, missionBtnStr);
            // The color was resolved through the root view's context into a plain color int.
            this.buttonText.setTextColor(missionBtnUrlNullI99000000I33000000);
            // A null drawable removes the background in the empty-URL case.
            ViewBindingAdapter.setBackground(this.buttonText, missionBtnUrlNullButtonTextBglNullBtbBgBgRoundrectBlackBg);
            TextViewBindingAdapter.setText(this.descText, missionDesc);
            TextViewBindingAdapter.setText(this.ratingText, missionRatingBarStr);
            TextViewBindingAdapter.setText(this.nameText, missionName);
        }
    }

    public static ItemMemberRightMissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberRightMissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent so its layout params apply; the binding comes from the
        // layout's tag.
        return (ItemMemberRightMissionBinding) DataBindingUtil.inflate(inflater, R.layout.item_member_right_mission, root, attachToRoot, bindingComponent);
    }

    public static ItemMemberRightMissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberRightMissionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.item_member_right_mission, null, false), bindingComponent);
    }

    public static ItemMemberRightMissionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberRightMissionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws instead of casting the views of another layout.
        if (!"layout/item_member_right_mission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemberRightMissionBinding(bindingComponent, view);
    }
}
