/*
 * Binds a TagAnswerDTO.TagDetail to a tag detail screen, filling a name text, a formatted
 * recommend/follow count line, and a follow button whose label and selected state follow
 * isFollowed(). Setting the variable, or a property change reported by the observed detail, ORs a
 * bit into mDirtyFlags and schedules a rebind. executeBindings later takes and clears those bits
 * and writes only the views whose masks match. Bit 0x1 stands for the detail object or all of its
 * fields, 0x2 and 0x4 for its field ids 11 and 10, and 0x8 for a full invalidation. The static
 * inflate and bind methods build the binding over the activity_tag_detail layout.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO;

public class ActivityTagDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are looked up by id but not bound; each value is the view's slot in the array
     * mapBindings returns, placed after the root and the three bound text views at slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.brief_head, 6);
    }
    // views
    public final RelativeLayout briefHead;
    public final TextView followButton;
    public final TextView countsText;
    public final TextView nameText;
    public final FrameLayout fragmentContainer;
    private final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;
    // variables
    private TagAnswerDTO.TagDetail tagDetail;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with just 0x8;
     * every read and write goes through synchronized(this) so setters, callbacks and
     * executeBindings agree on the pending bits.
     */
    private long mDirtyFlags = -1L;

    public ActivityTagDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields; tagDetail is local field 0 in setTagDetail
        // and onFieldChange.
        super(bindingComponent, root, 1);
        // 7 is the total view count, which gives the root at slot 0, the bound text views at 1 to
        // 3 and the id-only views at 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.briefHead = (RelativeLayout) bindings[6];
        this.followButton = (TextView) bindings[1];
        // Clears the tag the layout used to mark this view for binding; the id-only views keep
        // their tags.
        this.followButton.setTag(null);
        this.countsText = (TextView) bindings[3];
        this.countsText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[5];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // Schedules the first full pass so every bound view is written, even while tagDetail is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0x9, 0xb, 0xd), so all
                // three view groups refresh.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 9 is the only id this layout accepts; any other id returns false so the
            // caller can tell the variable belongs elsewhere.
            case 9 :
                setTagDetail((TagAnswerDTO.TagDetail) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setTagDetail(TagAnswerDTO.TagDetail tagDetail) {
        // Moves the property listener from the previous detail to this one as local field 0, so
        // later changes on it arrive through onFieldChange.
        updateRegistration(0, tagDetail);
        this.tagDetail = tagDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTagDetailChanged((TagAnswerDTO.TagDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the detail to the bit of the views that depend on it, and
     * unknown ids return false and cause no rebind. For example, field id 10 sets only 0x4, which
     * matches mask 0xd but not 0x9 or 0xb, so only countsText is rewritten.
     */
    private boolean onTagDetailChanged(TagAnswerDTO.TagDetail object, int fieldId) {
        switch (fieldId) {
            // Field id 0 means any property may have changed, so it gets the same bit as replacing
            // the whole object.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 11: {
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
        // Reading and resetting the bits in one locked step means a change arriving during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringFormatTagInfoCountsFollow = null;
        String tagDetailName = null;
        int tagDetailFollowCount = 0;
        TagAnswerDTO.TagDetail tagDetail = this.tagDetail;
        int tagDetailRecommendCount = 0;
        String followButtonAndroidTextFollowYesFollowButtonAndroidTextFollowNo;
        boolean javaLangBooleanTagDetailIsFollowed;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0x9L) != 0 && tagDetail != null) {
                // read tagDetail.name
                tagDetailName = tagDetail.name;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (tagDetail != null) {
                    // read tagDetail.followCount
                    tagDetailFollowCount = tagDetail.getFollowCount();
                    // read tagDetail.recommendCount
                    tagDetailRecommendCount = tagDetail.recommendCount;
                }
                // Both counts go through NeedUtils.numberStamp with the same literal suffix and
                // are placed into R.string.tag_info_counts, recommend count first; with a null
                // detail both stay 0 and are still formatted, so countsText is not cleared.
                String javaLangStringTagDetailFollowCount = NeedUtils.numberStamp(tagDetailFollowCount, "万");
                String javaLangStringTagDetailRecommendCount = NeedUtils.numberStamp(tagDetailRecommendCount, "万");
                javaLangStringFormatTagInfoCountsFollow = getRoot().getResources().getString(R.string.tag_info_counts, javaLangStringTagDetailRecommendCount, javaLangStringTagDetailFollowCount);
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (tagDetail != null) {
                    // read tagDetail.isFollowed
                    javaLangBooleanTagDetailIsFollowed = tagDetail.isFollowed();
                } else {
                    // A null detail counts as not followed, giving the follow_no label and an
                    // unselected button.
                    javaLangBooleanTagDetailIsFollowed = false;
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(javaLangBooleanTagDetailIsFollowed) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // The same boolean picks the label here and drives setSelected below, so the
                // button's text and state always match.
                followButtonAndroidTextFollowYesFollowButtonAndroidTextFollowNo = javaLangBooleanTagDetailIsFollowed ? getRoot().getResources().getString(R.string.follow_yes) : getRoot().getResources().getString(R.string.follow_no);
            } else {
                javaLangBooleanTagDetailIsFollowed = false;
                followButtonAndroidTextFollowYesFollowButtonAndroidTextFollowNo = null;
            }
        } else {
            javaLangBooleanTagDetailIsFollowed = false;
            followButtonAndroidTextFollowYesFollowButtonAndroidTextFollowNo = null;
            tagDetailName = null;
            javaLangStringFormatTagInfoCountsFollow = null;
        }

        // Each group is written only when its mask matched, so nulls left in skipped branches
        // never reach the screen.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.followButton, followButtonAndroidTextFollowYesFollowButtonAndroidTextFollowNo);
            this.followButton.setSelected(javaLangBooleanTagDetailIsFollowed);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.countsText, javaLangStringFormatTagInfoCountsFollow);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, tagDetailName);
        }
    }
    public static ActivityTagDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This path lets DataBindingUtil create the binding from the layout id; the overloads without
     * a parent inflate a detached view and go through bind instead.
     */
    public static ActivityTagDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTagDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_tag_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityTagDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTagDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_tag_detail, null, false), bindingComponent);
    }
    public static ActivityTagDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTagDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must be the marker of the activity_tag_detail layout, and a view from any
        // other layout fails here with a RuntimeException.
        if (!"layout/activity_tag_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTagDetailBinding(bindingComponent, view);
    }
}
