/*
 * Binds an ItemAnswer to an answer-message row whose layout maps to seven binding slots. The
 * constructor maps the inflated views. setItem, or setVariable with the item's ID, records a new
 * item and marks it dirty. The framework later calls executeBindings, which pushes the icon, nick,
 * time, picture and description into the views and picks the description's colors from whether a
 * description exists. After construction, the dirty flags change only inside synchronized(this)
 * blocks, so setItem can run while a binding pass takes and clears its snapshot. The item itself
 * is not observed, so the row refreshes only after setItem or invalidateAll.
 */
package com.taobao.android.need.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.msg.secondary.vm.ItemAnswer;

public class ItemMsgAnswerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static hint view is the one view found by its resource id, in slot 6. It is also the one
     * view whose tag the constructor leaves as it is, and nothing is ever bound to it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_static_hint, 6);
    }
    // views
    public final android.widget.TextView content;
    public final com.taobao.android.need.basic.widget.RoundRectView avatar;
    public final android.widget.TextView nick;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView picture;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView staticHint;
    public final android.widget.TextView time;
    // variables
    private ItemAnswer item;
    // dirty flags: 0x1L item changed, 0x2L everything invalidated
    private  long dirtyFlags = -1L;

    public ItemMsgAnswerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root and fills an array of 7 entries, with slot 0 holding the root
        // itself. The indexes read below must match the layout's numbering, or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[4];
        // Clearing the tag removes the binding marker that the layout placed on the view so that
        // mapBindings could find it.
        this.content.setTag(null);
        this.avatar = (com.taobao.android.need.basic.widget.RoundRectView) bindings[1];
        this.avatar.setTag(null);
        this.nick = (android.widget.TextView) bindings[3];
        this.nick.setTag(null);
        this.picture = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[2];
        this.picture.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.staticHint = (android.widget.TextView) bindings[6];
        this.time = (android.widget.TextView) bindings[5];
        this.time.setTag(null);
        // Links the root view to this binding, so DataBindingUtil can later look the binding up
        // from the view.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills all the views even if setItem is never
        // called; with a null item they get nulls and the fallback description.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because each update check masks with 0x3, which already
            // includes this bit.
            dirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views do not change until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the bits that
            // executeBindings adds to its own copy.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 13 : // item
                setItem((ItemAnswer) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ItemAnswer item) {
        this.item = item;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled pass is certain
            // to see it. The item field itself is written before the lock is taken.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step. A setItem that arrives afterwards
            // sets the bits again and schedules another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemAnswer item = this.item;
        java.lang.String itemIcon = null;
        int contentBackgroundColor = 0;
        int contentTextColor = 0;
        int itemPicVisibility = 0;
        java.lang.String itemTime;
        java.lang.String itemNick;
        java.lang.String itemPic;
        boolean hasDesc;
        java.lang.String itemDesc;

        // The 0x3 mask covers both the item bit and the invalidate bit, so either one leads to a
        // full recompute of every view value.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, every text and the picture URL become null, hasDesc is false,
                // the description falls back to the fixed literal in grey on the white_f0
                // background, and the picture becomes INVISIBLE.
                if (item != null) {
                    itemIcon = item.getIcon();
                    itemDesc = item.getDesc();
                    itemTime = item.getTime();
                    itemNick = item.getNick();
                    itemPic = item.getPic();
                }
                else {
                    itemTime = null;
                    itemDesc = null;
                    itemNick = null;
                    itemPic = null;
                }
                // Only null counts as missing. An empty description still counts as present, which
                // gives a blank text on a transparent background.
                hasDesc = itemDesc != null;
                boolean hasPic = itemPic != null;
                if((dirtyFlags & 0x3L) != 0) {
                    if(hasDesc) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(hasPic) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // For example, a description of "Great" gives a transparent background with
                // need_color_black_55 text. A null description gives need_color_white_f0 behind
                // need_color_gray_b1 text.
                contentBackgroundColor = hasDesc ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), android.R.color.transparent) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), com.taobao.android.need.R.color.need_color_white_f0);
                contentTextColor = hasDesc ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), com.taobao.android.need.R.color.need_color_black_55) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), com.taobao.android.need.R.color.need_color_gray_b1);
                // INVISIBLE rather than GONE, so a row without a picture keeps the picture's space
                // in the layout.
                itemPicVisibility = hasPic ? View.VISIBLE : View.INVISIBLE;
        }
        else {
            itemDesc = null;
            hasDesc = false;
            itemTime = null;
            itemNick = null;
            itemPic = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // without a description the content has been deleted by the user
            if (!hasDesc) {
                itemDesc = "\u6b64\u5185\u5bb9\u5df2\u88ab\u7528\u6237\u5220\u9664";
            }
        }
        else {
            itemDesc = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The views are written only on a dirty pass. convertColorToDrawable wraps the int
            // color as a drawable so that setBackground can take it.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.content, android.databinding.adapters.Converters.convertColorToDrawable(contentBackgroundColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemDesc);
            this.content.setTextColor(contentTextColor);
            // Receives null when the item or its icon is null.
            this.avatar.setImageUrl(itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nick, itemNick);
            this.picture.setVisibility(itemPicVisibility);
            this.picture.setImageUrl(itemPic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, itemTime);
        }
    }

    public static ItemMsgAnswerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument fall back to
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgAnswerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMsgAnswerBinding)android.databinding.DataBindingUtil.<ItemMsgAnswerBinding>inflate(inflater, com.taobao.android.need.R.layout.item_msg_answer, root, attachToRoot, bindingComponent);
    }
    public static ItemMsgAnswerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgAnswerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout-tag check applies here
        // too.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_msg_answer, null, false), bindingComponent);
    }
    public static ItemMsgAnswerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgAnswerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_msg_answer carries this tag. Any other view, including
        // one with a null tag, makes bind throw a RuntimeException that quotes the actual tag.
        if (!"layout/item_msg_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgAnswerBinding(bindingComponent, view);
    }
}
