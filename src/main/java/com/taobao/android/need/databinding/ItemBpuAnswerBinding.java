/*
 * Fills one answer card from an ItemAnswer: a picture, avatar, name, level, optional user tag and
 * three text fields. The only input is the item, set through setItem or setVariable. There are no
 * observable fields, so a change inside the item shows only after setItem or invalidateAll is
 * called again. executeBindings snapshots the dirty bits and pushes all nine values together
 * whenever either bit is set. The static inflate and bind helpers create the binding from the
 * item_bpu_answer layout.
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
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.AvatarView;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.android.need.bpu.vm.ItemAnswer;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemBpuAnswerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final MyCardView cardView;
    private final TextView descView;
    public final TUrlImageView pictureView;
    private final AvatarView avatarView;
    private final TextView nameView;
    private final MemberLevelImageView levelView;
    private final RichTagView userTagView;
    private final TextView usefulView;
    private final TextView timeView;
    /**
     * Read once per pass; when it is null, every view gets null, 0, or a hidden tag.
     */
    private ItemAnswer item;
    // 1: item set, 2: rebind everything
    private long dirtyFlags = -1L;

    public ItemBpuAnswerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Nine views are mapped; index 0 is the root card, and the children take indices 1 to 8 in
        // the order assigned below.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.descView = (TextView) bindings[7];
        this.descView.setTag(null);
        this.pictureView = (TUrlImageView) bindings[6];
        this.pictureView.setTag(null);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.levelView = (MemberLevelImageView) bindings[3];
        this.levelView.setTag(null);
        this.userTagView = (RichTagView) bindings[4];
        this.userTagView.setTag(null);
        this.usefulView = (TextView) bindings[5];
        this.usefulView.setTag(null);
        this.timeView = (TextView) bindings[8];
        this.timeView.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so the views are reset even before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything, and together with bit 1 it makes up the mask 3 used
            // in executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                setItem((ItemAnswer) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(ItemAnswer Item) {
        // The field is written before the dirty bit is set, so a pass already scheduled reads the
        // new item.
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes reported by the framework never cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        int ItemLevel = 0;
        RichTagView.Tag itemUserTag = null;
        int itemUserTagVisibility = 0;
        String itemTime = null;
        String itemAvatar = null;
        String itemPic = null;
        String itemName = null;
        String itemDesc = null;
        String itemUseful = null;
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setItem call that runs during
        // binding leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemAnswer item = this.item;
        // All getters run together: any dirty bit means the whole item is re-read, or left at
        // defaults when it is null.
        if ((3 & dirtyFlags) != 0 && item != null) {
            itemUserTag = item.getUserTag();
            itemTime = item.getTime();
            itemAvatar = item.getAvatar();
            itemPic = item.getPic();
            itemName = item.getName();
            ItemLevel = item.getLevel();
            itemDesc = item.getDesc();
            itemUseful = item.getUseful();
        }
        if ((3 & dirtyFlags) != 0) {
            // The tag view is shown only when a tag exists; for example, a null tag gives 8 (GONE)
            // and a present tag gives 0 (VISIBLE).
            boolean ItemUserTagNotNull = itemUserTag != null;
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags |= ItemUserTagNotNull ? 8 : 4;
            }
            itemUserTagVisibility = ItemUserTagNotNull ? 0 : 8;
        }
        // Visibility is set before setTagInfo, so a null tag is passed to a view that is already
        // hidden.
        if ((3 & dirtyFlags) != 0) {
            this.pictureView.setImageUrl(itemPic);
            this.avatarView.setImageUrl(itemAvatar);
            TextViewBindingAdapter.setText(this.nameView, itemName);
            this.levelView.setLevel(ItemLevel);
            this.userTagView.setVisibility(itemUserTagVisibility);
            this.userTagView.setTagInfo(itemUserTag);
            TextViewBindingAdapter.setText(this.usefulView, itemUseful);
            TextViewBindingAdapter.setText(this.descView, itemDesc);
            TextViewBindingAdapter.setText(this.timeView, itemTime);
        }
    }

    public static ItemBpuAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBpuAnswerBinding) DataBindingUtil.inflate(inflater, R.layout.item_bpu_answer, root, attachToRoot, bindingComponent);
    }

    public static ItemBpuAnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root gets no layout params from a container; bind then checks its tag.
     */
    public static ItemBpuAnswerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_bpu_answer, null, false), bindingComponent);
    }

    public static ItemBpuAnswerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBpuAnswerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this exact string, including null, throws with the tag in the
        // message.
        if ("layout/item_bpu_answer_0".equals(view.getTag())) {
            return new ItemBpuAnswerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
