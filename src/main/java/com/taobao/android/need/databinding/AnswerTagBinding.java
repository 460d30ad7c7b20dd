/*
 * Binds an ItemAnswerCard model to an answer card. The card shows a picture with its aspect ratio,
 * a country icon, a brand line, a description, the author's avatar and nickname, and a like
 * button. Most values are read once per setItem or invalidateAll. The like count and liked state
 * are observable fields whose changes arrive through onFieldChange and redraw only the like
 * button. mDirtyFlags keeps four bits: 0x1 like count changed, 0x2 liked changed, 0x4 new item,
 * 0x8 full invalidation. executeBindings chooses which groups of views to touch by masking these
 * bits.
 */
package com.taobao.android.need.databinding;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.need.R;

public class AnswerTagBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.support.v7.widget.CardView cardView;
    public final com.taobao.android.need.basic.widget.LikeButton likeButton;
    public final com.taobao.uikit.extend.feature.view.TUrlImageView avatarView;
    public final android.widget.TextView nickView;
    private final com.taobao.android.need.basic.widget.RatioPicView ratioPicView;
    private final com.taobao.uikit.extend.feature.view.TUrlImageView countryIconView;
    private final android.widget.TextView brandView;
    private final android.widget.TextView descView;
    // variables
    private com.taobao.android.need.detail.tag.vm.ItemAnswerCard item;

    public AnswerTagBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots are reserved: slot 0 for item.getLikeCnt() and slot 1 for
        // item.isLiked().
        super(bindingComponent, root, 2);
        // Eight tagged slots and no id-only views. The slot numbers follow the layout: card 0,
        // picture 1, country icon 2, brand 3, desc 4, avatar 5, nick 6, like button 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ratioPicView = (com.taobao.android.need.basic.widget.RatioPicView) bindings[1];
        this.ratioPicView.setTag(null);
        this.countryIconView = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[2];
        this.countryIconView.setTag(null);
        this.brandView = (android.widget.TextView) bindings[3];
        this.brandView.setTag(null);
        this.descView = (android.widget.TextView) bindings[4];
        this.descView.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.likeButton = (com.taobao.android.need.basic.widget.LikeButton) bindings[7];
        this.likeButton.setTag(null);
        this.avatarView = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[5];
        this.avatarView.setTag(null);
        this.nickView = (android.widget.TextView) bindings[6];
        this.nickView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit. It passes all three masks 0xc, 0xd and
                // 0xe, so every view is redrawn and both observables are re-registered.
                mDirtyFlags = 0x8L;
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
        // Only id 13 is accepted. Other ids return false, and a non-ItemAnswerCard value throws a
        // ClassCastException.
        if (13 == variableId) {
            setItem((com.taobao.android.need.detail.tag.vm.ItemAnswerCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which also falls inside 0xd and 0xe. A new item therefore re-reads the static
     * fields and re-registers both observables against the new model's fields.
     */
    public void setItem(com.taobao.android.need.detail.tag.vm.ItemAnswerCard item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0 :
                    return onChangeItemLikeCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onChangeItemLiked((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports a value change with field id 0. Only that id marks bit 0x1, so the
     * next pass rewrites just the like count text.
     */
    private boolean onChangeItemLikeCount(android.databinding.ObservableField<java.lang.String> ItemLikeCount, int fieldId) {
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
    /**
     * Same pattern for the liked flag: field id 0 sets bit 0x2, and only setChecked runs on the
     * next pass.
     */
    private boolean onChangeItemLiked(android.databinding.ObservableBoolean ItemLiked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
        // These defaults apply when item is null: texts and URLs become null, the ratio 0f, liked
        // false, and the like count null.
        java.lang.String ItemPicUrl = null;
        float ItemRatio = 0f;
        java.lang.String ItemLikeCountGet = null;
        java.lang.String ItemCountryIcon = null;
        java.lang.String ItemDesc = null;
        java.lang.String ItemAvatarUrl = null;
        java.lang.String ItemNickName = null;
        java.lang.String ItemBrandDetail = null;
        boolean countryIconEmpty = false;
        boolean brandDetailEmpty = false;
        android.databinding.ObservableField<java.lang.String> itemLikeCount = null;
        android.databinding.ObservableBoolean itemLiked = null;
        boolean ItemLikedGet = false;
        int brandVisibility = 0;
        int countryIconVisibility = 0;

        com.taobao.android.need.detail.tag.vm.ItemAnswerCard itemAnswerCard = item;

        // Example: a liked toggle leaves dirtyFlags at 0x2. 0x2 & 0xc is 0, so the card fields are
        // skipped. 0x2 & 0xd is 0, so the count is skipped. 0x2 & 0xe is 2, so only the liked
        // state is read.
        if ((dirtyFlags & 0xfL) != 0) {


                // This branch runs only for a new item or a full invalidation, because plain
                // observable changes never alter these values.
                if ((dirtyFlags & 0xcL) != 0) {

                        // read item.picUrl
                        ItemPicUrl = itemAnswerCard != null ? itemAnswerCard.getPicUrl() : null;
                        // read item.ratio
                        ItemRatio = itemAnswerCard != null ? itemAnswerCard.getRatio() : 0f;
                        // read item.countryIcon
                        ItemCountryIcon = itemAnswerCard != null ? itemAnswerCard.getCountryIcon() : null;
                        // read item.desc
                        ItemDesc = itemAnswerCard != null ? itemAnswerCard.getDesc() : null;
                        // read item.avatarUrl
                        ItemAvatarUrl = itemAnswerCard != null ? itemAnswerCard.getAvatarUrl() : null;
                        // read item.nickName
                        ItemNickName = itemAnswerCard != null ? itemAnswerCard.getNickName() : null;
                        // read item.brandDetail
                        ItemBrandDetail = itemAnswerCard != null ? itemAnswerCard.getBrandDetail() : null;

                        // TextUtils.isEmpty treats both null and "" as empty, so a missing item
                        // also counts as empty.
                        countryIconEmpty = TextUtils.isEmpty(ItemCountryIcon);
                        brandDetailEmpty = TextUtils.isEmpty(ItemBrandDetail);
                    if((dirtyFlags & 0xcL) != 0) {
                        if(countryIconEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(brandDetailEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                // hide the brand line and the country icon when they are empty
                if(brandDetailEmpty) {
                        // An empty brand hides brandView with GONE, so it takes no space; a
                        // non-empty one makes it VISIBLE.
                        brandVisibility = android.view.View.GONE;
                } else {
                        brandVisibility = android.view.View.VISIBLE;
                }
                // A null or "" country icon hides the icon view; any other string shows it and is
                // also passed as its URL.
                if(countryIconEmpty) {
                        countryIconVisibility = android.view.View.GONE;
                } else {
                        countryIconVisibility = android.view.View.VISIBLE;
                }
            }
            // Entered for a like-count change, a new item, or invalidation (mask 0xd).
            if ((dirtyFlags & 0xdL) != 0) {


                        // read item.likeCnt
                        itemLikeCount = itemAnswerCard != null ? itemAnswerCard.getLikeCnt() : null;
                        // Moves listener slot 0 to the current like-count field, so updates from
                        // the previous item's field no longer reach this binding.
                        updateRegistration(0, itemLikeCount);


                        // read item.likeCnt.get()
                        ItemLikeCountGet = itemLikeCount != null ? itemLikeCount.get() : null;
            }
            // Entered for a liked change, a new item, or invalidation (mask 0xe).
            if ((dirtyFlags & 0xeL) != 0) {


                        // read item.liked
                        itemLiked = itemAnswerCard != null ? itemAnswerCard.isLiked() : null;
                        // Re-points listener slot 1 at the current liked field. A null item passes
                        // null here, and liked then defaults to false.
                        updateRegistration(1, itemLiked);

                        // read item.liked.get()
                        ItemLikedGet = itemLiked != null ? itemLiked.get() : false;
            }
        }
        // Applies the values read under the same 0xc mask. Visibility is set next to each value so
        // an empty icon or brand is hidden in the same pass.
        if ((dirtyFlags & 0xcL) != 0) {

            this.ratioPicView.setImageUrl(ItemPicUrl);
            // The ratio comes from the model with the picture URL; a null item gives 0f.
            this.ratioPicView.setRatio(ItemRatio);
            this.countryIconView.setVisibility(countryIconVisibility);
            this.countryIconView.setImageUrl(ItemCountryIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandView, ItemBrandDetail);
            this.brandView.setVisibility(brandVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, ItemDesc);
            this.avatarView.setImageUrl(ItemAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickView, ItemNickName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The like count string is shown as the button's text; a null field or item passes
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeButton, ItemLikeCountGet);
        }
            if ((dirtyFlags & 0xeL) != 0) {

                // The checked state mirrors item.liked. It updates on its own when that
                // ObservableBoolean changes, without redrawing the rest of the card.
                this.likeButton.setChecked(ItemLikedGet);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static AnswerTagBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AnswerTagBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_answer_tag, root, attachToRoot, bindingComponent);
    }

    public static AnswerTagBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_answer_tag, null, false), bindingComponent);
    }

    public static AnswerTagBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AnswerTagBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the item_answer_tag tag throws a RuntimeException instead of being bound.
        if (!"layout/item_answer_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnswerTagBinding(bindingComponent, view);
    }
}
