/*
 * Fills a comment card from one ItemComment model: avatar image, nickname, time, description, and
 * a "mine" label. The model arrives through setItem or setVariable and is read in executeBindings.
 * That pass also compares the comment's user id with UserSession.INSTANCE.getUserId() to decide
 * whether the label is shown. Pending work is tracked in mDirtyFlags: 0x1 for a new item and 0x2
 * for a full invalidation. Both bits lead to the same single pass over all five views.
 */
package com.taobao.android.need.databinding;

import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.UserSession;

public class AnswerDetailCommentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views exist; all six slots are filled from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final com.taobao.android.need.basic.widget.MyCardView cardView;
    public final com.taobao.android.need.basic.widget.AvatarView avatarView;
    public final android.widget.TextView mineView;
    public final android.widget.TextView timeView;
    private final android.widget.TextView nickView;
    private final android.widget.TextView descView;
    // variables
    private com.taobao.android.need.answerdetail.vm.ItemComment item;

    public AnswerDetailCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the layout tags, not the field order. The card is slot 0, avatar 1,
        // nick 2, time 3, mine 4, and desc 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (com.taobao.android.need.basic.widget.MyCardView) bindings[0];
        this.cardView.setTag(null);
        this.avatarView = (com.taobao.android.need.basic.widget.AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.mineView = (android.widget.TextView) bindings[4];
        this.mineView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.nickView = (android.widget.TextView) bindings[2];
        this.nickView.setTag(null);
        this.descView = (android.widget.TextView) bindings[5];
        this.descView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 alone, which the 0x3 test in executeBindings accepts as "redraw
                // everything".
                mDirtyFlags = 0x2L;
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
        // Only id 13 maps to setItem. Any other id returns false, and a non-ItemComment value
        // throws a ClassCastException.
        if (13 == variableId) {
            setItem((com.taobao.android.need.answerdetail.vm.ItemComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and schedules a rebind; views are touched only later in executeBindings.
     */
    public void setItem(com.taobao.android.need.answerdetail.vm.ItemComment item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock lets a setItem during binding trigger a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemAvatar = null;
        // These defaults apply when item is null: all texts and the avatar become null and
        // ItemUserId stays 0.
        boolean isCurrentUser = false;
        long ItemUserId = 0L;
        int mineVisibility = 0;
        java.lang.CharSequence ItemDesc = null;
        java.lang.String ItemNick = null;
        java.lang.String ItemTime = null;

        com.taobao.android.need.answerdetail.vm.ItemComment itemComment = item;

        if ((dirtyFlags & 0x3L) != 0) {


                // All five getters are read together because any change to item redraws every
                // view.
                if (itemComment != null) {
                    // read item.avatar
                    ItemAvatar = itemComment.getAvatar();
                    // read item.desc
                    ItemDesc = itemComment.getDesc();
                    // read item.nick
                    ItemNick = itemComment.getNick();
                    // read item.time
                    ItemTime = itemComment.getTime();
                    // read item.userId
                    ItemUserId = itemComment.getUserId();
                }


                // the comment was written by the logged-in user
                isCurrentUser = ItemUserId == UserSession.INSTANCE.getUserId();
          if((dirtyFlags & 0x3L) != 0) {
            if(isCurrentUser) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
          }



                // The mine label is VISIBLE only when the ids match. With session id 42, an item
                // userId of 42 gives VISIBLE and 7 gives GONE. A null item leaves ItemUserId at 0,
                // so the label then shows only if getUserId() returns 0.
                mineVisibility = (isCurrentUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is written in one block because the only change sources, bits 0x1 and
            // 0x2, both affect all of them.
            this.avatarView.setImageUrl(ItemAvatar);
            this.mineView.setVisibility(mineVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, ItemTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickView, ItemNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, ItemDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static AnswerDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AnswerDetailCommentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answerdetail_comment, root, attachToRoot, bindingComponent);
    }

    public static AnswerDetailCommentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answerdetail_comment, null, false), bindingComponent);
    }

    public static AnswerDetailCommentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerDetailCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check ties this class to item_answerdetail_comment; any other view throws a
        // RuntimeException.
        if (!"layout/item_answerdetail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerDetailCommentBinding(bindingComponent, view);
    }
}
