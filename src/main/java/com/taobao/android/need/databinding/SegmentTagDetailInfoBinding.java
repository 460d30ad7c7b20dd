/*
 * Binds a TagDetail to the segment_tag_detail_info card: the tag name, a counts line from
 * recommend and follow counts, and a follow button whose label and selected state reflect
 * isFollowed. The object arrives through setTagDetail or setVariable id 9, is registered for
 * change callbacks in slot 0 and marks dirty bit 1. Later property changes reach onChangeTagDetail
 * and set bit 2 or 4, and executeBindings reads and clears the bits under the lock, then
 * recomputes and writes only the views whose mask matches.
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
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.widget.MyCardView;
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail;

public class SegmentTagDetailInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table: all four views, root included, are located through tags in the layout and get
     * those tags cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView followButton;
    public final TextView countsText;
    public final TextView nameText;
    private TagDetail tagDetail;
    private final MyCardView cardView;
    // 1: tag detail, 2: follow state, 4: counts, 8: full rebind
    private long mDirtyFlags = -1;

    public SegmentTagDetailInfoBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, used by setTagDetail.
        super(bindingComponent, root, 1);
        // Four slots: the root MyCardView at 0, then the follow button, name and counts views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.followButton = (TextView) bindings[1];
        this.followButton.setTag(null);
        this.countsText = (TextView) bindings[3];
        this.countsText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.cardView = (MyCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside masks 9, 11 and 13, so invalidating recomputes the name, the
            // counts and the button.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts id 9 only; a non-null value of another type fails the cast with
        // ClassCastException.
        switch (variableId) {
            case 9:
                setTagDetail((TagDetail) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTagDetail(TagDetail tagDetail) {
        // Observes the new object in slot 0 so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, tagDetail);
        this.tagDetail = tagDetail;
        synchronized (this) {
            // Bit 1 is in every mask, so swapping the object redraws all three views.
            this.mDirtyFlags |= 1;
        }
        // Tells this binding's own listeners that variable 9 changed before the rebind is
        // requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTagDetail((TagDetail) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTagDetail(TagDetail TagDetail, int fieldId) {
        // Field id 0 sets bit 1 for a full refresh; 10 sets bit 4, seen only by mask 13 (counts);
        // 11 sets bit 2, seen only by mask 11 (button); other ids return false and no rebind
        // follows.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 10:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 11:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together keeps a change that lands mid-pass for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String countsTextCountsAsStringFormatTagDetailGetfollowcountTagDetailRecommendcountfollowcount = null;
        String tagDetailName = null;
        // Read once so the pass works from one consistent object.
        TagDetail tagDetail = this.tagDetail;
        int followCount = 0;
        int recommendCount = 0;
        String followButtonText = null;
        boolean followButtonSelected = false;
        // Mask 15 is any pending bit; when tagDetail is null the name stays null, both counts stay
        // 0 and the button shows the not-followed state.
        if ((15 & dirtyFlags) != 0) {
            if ((9 & dirtyFlags) != 0) {
                if (tagDetail != null) {
                    tagDetailName = tagDetail.name;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                if (tagDetail != null) {
                    followCount = tagDetail.getFollowCount();
                    recommendCount = tagDetail.recommendCount;
                }
                // Both counts pass through NeedUtils.numberStamp with the "万" argument before
                // formatting.
                String countFollowCount = NeedUtils.numberStamp(followCount, "万");
                String countRecommendCount = NeedUtils.numberStamp(recommendCount, "万");
                String[] tags = new String[2];
                // Slot order matters to tag_info_counts: recommend count first, follow count
                // second.
                tags[0] = countRecommendCount;
                tags[1] = countFollowCount;
                countsTextCountsAsStringFormatTagDetailGetfollowcountTagDetailRecommendcountfollowcount = getRoot().getResources().getString(R.string.tag_info_counts, tags);
            }
            if ((11 & dirtyFlags) != 0) {
                if (tagDetail != null) {
                    followButtonSelected = tagDetail.isFollowed();
                }
                if ((11 & dirtyFlags) != 0) {
                    // Bits 32 and 16 go into the local copy only and sit outside masks 9, 11 and
                    // 13, so they do not change which views are written.
                    if (followButtonSelected) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // The label comes from follow_yes or follow_no, chosen by the same boolean that
                // sets the button's selected state.
                if (followButtonSelected) {
                    followButtonText = getRoot().getResources().getString(R.string.follow_yes);
                } else {
                    followButtonText = getRoot().getResources().getString(R.string.follow_no);
                }
            }
        }
        // Each write repeats its compute mask; a pending bit 2 alone, for example, updates only
        // the follow button.
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.followButton, followButtonText);
            this.followButton.setSelected(followButtonSelected);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.countsText, countsTextCountsAsStringFormatTagDetailGetfollowcountTagDetailRecommendcountfollowcount);
        }
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.nameText, tagDetailName);
        }
    }

    public static SegmentTagDetailInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagDetailInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SegmentTagDetailInfoBinding) DataBindingUtil.inflate(inflater, R.layout.segment_tag_detail_info, root, attachToRoot, bindingComponent);
    }

    public static SegmentTagDetailInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagDetailInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.segment_tag_detail_info, null, false), bindingComponent);
    }

    public static SegmentTagDetailInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagDetailInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException reporting the found
        // tag is thrown.
        if ("layout/segment_tag_detail_info_0".equals(view.getTag())) {
            return new SegmentTagDetailInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
