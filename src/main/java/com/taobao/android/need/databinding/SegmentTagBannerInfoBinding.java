/*
 * Binds a TagDetail to the segment_tag_banner_info layout: name, description text and picture URL,
 * a counts line built from the recommend and follow counts, and a follow button whose text and
 * selected state track isFollowed. setTagDetail, or setVariable with id 9, stores the object,
 * registers it for change callbacks and sets dirty bit 1; property changes on it come back through
 * onFieldChange and set narrower bits. executeBindings takes and clears the bits under the lock,
 * computes only the values whose mask is hit and writes only those views, so a count change leaves
 * the name and image alone.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SegmentTagBannerInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView followButton;
    public final TextView countsText;
    public final TextView nameText;

    public final LinearLayout seeLayout;
    private TagDetail tagDetail;
    private final FrameLayout container;
    private final TUrlImageView tagImage;
    private final TextView tagText;
    // 1: tag detail, 2: follow state, 4: counts, 8: full rebind
    private long mDirtyFlags = -1;

    static {
        // Only the see layout has an id; slots 1 to 5 are views found through the tags they carry
        // in the layout, which the constructor clears after mapping.
        sViewsWithIds.put(R.id.tag_answer_banner_see, 6);
    }

    public SegmentTagBannerInfoBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, which setTagDetail fills.
        super(bindingComponent, root, 1);
        // Seven slots: the root FrameLayout at 0 and six views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.followButton = (TextView) bindings[2];
        this.followButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.tagImage = (TUrlImageView) bindings[1];
        this.tagImage.setTag(null);
        this.tagText = (TextView) bindings[5];
        this.tagText.setTag(null);
        this.seeLayout = (LinearLayout) bindings[6];
        this.countsText = (TextView) bindings[4];
        this.countsText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in all three masks 9, 11 and 13, so a full invalidate recomputes every
            // view.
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
        // Only id 9 is accepted and consumed; a non-null value that is not a TagDetail fails the
        // cast with ClassCastException.
        switch (variableId) {
            case 9:
                setTagDetail((TagDetail) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTagDetail(TagDetail tagDetail) {
        // Puts the new object in observed slot 0, so its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, tagDetail);
        this.tagDetail = tagDetail;
        synchronized (this) {
            // Bit 1 is in every mask, so a new object refreshes all views: flags 1 gives 1&9, 1&11
            // and 1&13 all non-zero.
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners on this binding that variable 9 changed, then schedules the rebind.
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
        // Field id 0 sets bit 1 and refreshes every view; 10 sets bit 4, tested only by mask 13
        // for the counts; 11 sets bit 2, tested only by mask 11 for the follow button; any other
        // id returns false and asks for no rebind.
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
            // Reading and clearing in one locked step means a change that arrives while views are
            // being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String needTagDetailPic = null;
        String needTagDetailName = null;
        String followText = null;
        // Read once so every value in this pass comes from the same object.
        TagDetail TagDetail = this.tagDetail;
        int fansCount = 0;
        int itemCount = 0;
        String needCountText = null;
        boolean tagSelected = false;
        String needTagDetailText = null;
        // Mask 15 covers all four bits; with a null detail the defaults stand: null texts, zero
        // counts, not followed.
        if ((15 & dirtyFlags) != 0) {
            if ((9 & dirtyFlags) != 0) {
                if (TagDetail != null) {
                    needTagDetailName = TagDetail.name;
                    needTagDetailPic = TagDetail.pic;
                    needTagDetailText = TagDetail.text;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                if (TagDetail != null) {
                    fansCount = TagDetail.getFollowCount();
                    itemCount = TagDetail.recommendCount;
                }
                // Each count goes to NeedUtils.numberStamp with the "万" argument; a null detail
                // still yields a counts line built from two zeros.
                String countFans = NeedUtils.numberStamp(fansCount, "万");
                String countItem = NeedUtils.numberStamp(itemCount, "万");
                // tag_info_counts receives the recommend count as its first format argument and
                // the follow count as its second.
                String[] tags = new String[2];
                tags[0] = countItem;
                tags[1] = countFans;
                needCountText = getRoot().getResources().getString(R.string.tag_info_counts, tags);
            }
            if ((11 & dirtyFlags) != 0) {
                if (TagDetail != null) {
                    tagSelected = TagDetail.isFollowed();
                }
                if ((11 & dirtyFlags) != 0) {
                    // Records the branch as bit 32 or 16 in the local copy only; those bits lie
                    // outside masks 9, 11 and 13, so the checks below are unchanged.
                    if (tagSelected) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // follow_yes when followed, follow_no otherwise; the same boolean drives
                // setSelected below, so text and selected state agree.
                if (tagSelected) {
                    followText = getRoot().getResources().getString(R.string.follow_yes);
                } else {
                    followText = getRoot().getResources().getString(R.string.follow_no);
                }
            }
        }
        // The write masks match the compute masks, so a view is only touched when its value was
        // just computed; flags 4 alone updates countsText and nothing else.
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.followButton, followText);
            this.followButton.setSelected(tagSelected);
        }
        if ((9 & dirtyFlags) != 0) {
            // The picture URL is handed to TUrlImageView as is, null included.
            this.tagImage.setImageUrl(needTagDetailPic);
            TextViewBindingAdapter.setText(this.tagText, needTagDetailText);
            TextViewBindingAdapter.setText(this.nameText, needTagDetailName);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.countsText, needCountText);
        }
    }

    public static SegmentTagBannerInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagBannerInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SegmentTagBannerInfoBinding) DataBindingUtil.inflate(inflater, R.layout.segment_tag_banner_info, root, attachToRoot, bindingComponent);
    }

    public static SegmentTagBannerInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagBannerInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.segment_tag_banner_info, null, false), bindingComponent);
    }

    public static SegmentTagBannerInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SegmentTagBannerInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; any other tag throws a RuntimeException
        // naming it.
        if ("layout/segment_tag_banner_info_0".equals(view.getTag())) {
            return new SegmentTagBannerInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
