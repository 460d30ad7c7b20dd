/*
 * Binds one ItemUser to a single HeadInfoView and keeps two ObservableBoolean flags from that user
 * live. setUser stores the user, and invalidateAll forces a full pass; each sets a bit in
 * dirtyFlags and requests a rebind. Changes to the two observables arrive through onFieldChange
 * and set their own bits. executeBindings takes and clears those bits under the lock, then updates
 * only the view setters whose inputs changed. Static inflate and bind helpers build the binding
 * from the item_answerdetail_user layout.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.vm.ItemUser;
import com.taobao.android.need.basic.widget.HeadInfoView;
import com.taobao.android.need.basic.widget.RichTagView;

public class ItemAnswerDetailUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final HeadInfoView headInfoView;
    /**
     * Only setUser writes this, and only executeBindings reads it; a null user makes every
     * HeadInfoView setter receive null, 0 or false.
     */
    private ItemUser user;
    // 1: twoWay changed, 2: follow changed, 4: user set, 8: rebind everything
    private long dirtyFlags = -1L;

    public ItemAnswerDetailUserBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves two observable slots, 0 and 1, which executeBindings fills
        // through updateRegistration for the twoWay and follow flags.
        super(bindingComponent, root, 2);
        // One view is mapped, and bindings[0] is the root HeadInfoView itself.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.headInfoView = (HeadInfoView) bindings[0];
        this.headInfoView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the view shows the current (initially null) user even if
        // setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already selects every branch in
            // executeBindings.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags, and again after
            // any setter or observable change.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 13 is the only one accepted; any other id returns false and leaves the
            // binding untouched.
            case 13:
                setUser((ItemUser) variable);
                return true;
            default:
                return false;
        }
    }

    public void setUser(ItemUser User) {
        this.user = User;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // The property notification goes out before the rebind is requested, and bit 4 is already
        // set, so the scheduled pass re-reads every field of the new user.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the twoWay observable and 1 is the follow observable, matching the
        // slots registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeTwoWay((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFollow((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTwoWay(ObservableBoolean TwoWay, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the bit and returns true; other ids report no change and
            // trigger no rebind.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeFollow(ObservableBoolean Follow, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        String userNick = null;
        String userDesc = null;
        int userLevel = 0;
        RichTagView.Tag userInfoTag = null;
        String userAvatar = null;
        ObservableBoolean userTwoWay = null;
        boolean userFollowGet = false;
        boolean userTwoWayGet = false;
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that lands during binding sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean userMyself = false;
        ItemUser user = this.user;
        ObservableBoolean userFollow = null;
        // 15 covers all four bits, so nothing is read when no bit is set.
        if ((15 & dirtyFlags) != 0) {
            // Mask 12 is "user set" or "rebind everything"; observable-only changes skip these
            // getters.
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userNick = user.getNick();
            }
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userDesc = user.getDesc();
            }
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userLevel = user.getLevel();
            }
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userInfoTag = user.getTag();
            }
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userAvatar = user.getAvatar();
            }
            if (!((12 & dirtyFlags) == 0 || user == null)) {
                userMyself = user.isMyself();
            }
            // Mask 13 is twoWay changed, user set or full rebind, so the flag is re-read when
            // either the observable or its owner changes.
            if ((13 & dirtyFlags) != 0) {
                if (user != null) {
                    userTwoWay = user.isTwoWay();
                }
                // Ties slot 0 to the current user's observable, so later changes to it come back
                // through onFieldChange with localFieldId 0.
                updateRegistration(0, userTwoWay);
                userTwoWayGet = userTwoWay != null ? userTwoWay.get() : false;
            }
            if ((14 & dirtyFlags) != 0) {
                if (user != null) {
                    userFollow = user.isFollow();
                }
                updateRegistration(1, userFollow);
                userFollowGet = userFollow != null ? userFollow.get() : false;
            }
        }
        if ((12 & dirtyFlags) != 0) {
            this.headInfoView.setAvatar(userAvatar);
            this.headInfoView.setDesc(userDesc);
            this.headInfoView.setInfoTag(userInfoTag);
            this.headInfoView.setIsMyself(userMyself);
            this.headInfoView.setLevel(userLevel);
            this.headInfoView.setNick(userNick);
        }
        // For example, when only follow changes, dirtyFlags is 2: 14&2 is nonzero, so setIsFollow
        // runs, while 12&2 and 13&2 are 0, so the other setters are skipped.
        if ((14 & dirtyFlags) != 0) {
            this.headInfoView.setIsFollow(userFollowGet);
        }
        if ((13 & dirtyFlags) != 0) {
            this.headInfoView.setIsTwoWay(userTwoWayGet);
        }
    }

    public static ItemAnswerDetailUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the parent to DataBindingUtil so the layout can be attached or get its layout params
     * from root.
     */
    public static ItemAnswerDetailUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemAnswerDetailUserBinding) DataBindingUtil.inflate(inflater, R.layout.item_answerdetail_user, root, attachToRoot, bindingComponent);
    }

    public static ItemAnswerDetailUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then goes through bind, so the tag check below also applies
     * here.
     */
    public static ItemAnswerDetailUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answerdetail_user, null, false), bindingComponent);
    }

    public static ItemAnswerDetailUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAnswerDetailUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag; any other tag, including null, throws
        // with the tag in the message.
        if ("layout/item_answerdetail_user_0".equals(view.getTag())) {
            return new ItemAnswerDetailUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
