/*
 * Binds a MemberPrivilegeData model to a LinearLayout row holding an image loaded from a URL, a
 * privilege-level image, name and description texts and a divider. setPrivilege and invalidateAll
 * set dirty bits under the instance lock and request a rebind. executeBindings then reads the
 * model once and writes all five views in one step. getPrivilege returns the model last set, which
 * is null until setPrivilege runs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.member.membercenter.vm.MemberPrivilegeData;
import com.taobao.android.need.member.membercenter.widget.MemberPrivilegeImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemMemberCenterPrivilegeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TUrlImageView icon;
    public final MemberPrivilegeImageView levelImage;
    private final LinearLayout root;
    private final View lineView;
    public final TextView descText;
    public final TextView nameText;
    // variables
    private MemberPrivilegeData privilege;
    // values
    private long mDirtyFlags = -1L;

    public ItemMemberCenterPrivilegeBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, since none of the model's fields is observed.
        super(bindingComponent, root, 0);
        // Returns 6 slots: 0 root, 1 icon, 2 name, 3 description, 4 level image, 5 divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (TUrlImageView) bindings[1];
        this.icon.setTag(null);
        this.levelImage = (MemberPrivilegeImageView) bindings[4];
        this.levelImage.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.lineView = (View) bindings[5];
        this.lineView.setTag(null);
        this.descText = (TextView) bindings[3];
        this.descText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Guarantees one pass after construction. With no model, the texts are cleared and the
        // divider stays visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 2 alone is enough for the 0x3 test in executeBindings.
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
                setPrivilege((MemberPrivilegeData) variable);
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setPrivilege(MemberPrivilegeData Privilege) {
        this.privilege = Privilege;
        synchronized(this) {
            // Set under the lock because executeBindings snapshots and clears the bits in one
            // locked step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public MemberPrivilegeData getPrivilege() {
        return this.privilege;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never mark this binding dirty.
        return false ;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A setPrivilege arriving after this clear sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String privilegeDesc = null;
        java.lang.Boolean privilegeLineVisible = null;
        java.lang.String privilegeName = null;
        int privilegeLineVisibleInt = 0;
        java.lang.String privilegeBaseIcon = null;
        java.lang.Integer privilegeLevel = null;
        com.taobao.android.need.member.membercenter.vm.MemberPrivilegeData privilege = this.privilege;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every value null, so the icon URL, the level and the texts
                // are all written as null.
                if (privilege != null) {
                    // read privilege.desc
                    privilegeDesc = privilege.getDesc();
                    // read privilege.lineVisible
                    privilegeLineVisible = privilege.isLineVisible();
                    // read privilege.name
                    privilegeName = privilege.getName();
                    // read privilege.baseIcon
                    privilegeBaseIcon = privilege.getBaseIcon();
                    // read privilege.level
                    privilegeLevel = privilege.getLevel();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The null check keeps the unboxing from throwing when isLineVisible() returns
                // null.
                if(privilegeLineVisible != null && privilegeLineVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // only an explicit false hides the line; null keeps it visible
                if (privilegeLineVisible != null && !privilegeLineVisible) {
                    // Example: Boolean.FALSE gives 8 (View.GONE); TRUE or null keeps the default
                    // 0, View.VISIBLE.
                    privilegeLineVisibleInt = android.view.View.GONE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageUrl(privilegeBaseIcon);
            // The level is passed as the boxed Integer, which is null when no model is set.
            this.levelImage.setLevel(privilegeLevel);
            // 0 or View.GONE, per the rule above.
            this.lineView.setVisibility(privilegeLineVisibleInt);
            TextViewBindingAdapter.setText(this.descText, privilegeDesc);
            TextViewBindingAdapter.setText(this.nameText, privilegeName);
        }
    }

    public static ItemMemberCenterPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberCenterPrivilegeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent so its layout params apply; DataBindingUtil picks the
        // binding from the layout's tag.
        return (ItemMemberCenterPrivilegeBinding) DataBindingUtil.inflate(inflater, R.layout.item_member_center_privilege, root, attachToRoot, bindingComponent);
    }

    public static ItemMemberCenterPrivilegeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberCenterPrivilegeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then delegates to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_member_center_privilege, null, false), bindingComponent);
    }

    public static ItemMemberCenterPrivilegeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMemberCenterPrivilegeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null or different tag throws before any cast.
        if (!"layout/item_member_center_privilege_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemberCenterPrivilegeBinding(bindingComponent, view);
    }
}
