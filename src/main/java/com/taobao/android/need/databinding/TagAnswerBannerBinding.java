/*
 * Binds the widget_dlg_tag_answer_banner layout to one observable TagDetail and shows its picture,
 * name, text, follow state and counts. The setter registers the TagDetail in observable slot 0 and
 * marks it fully dirty. Property changes it reports set narrower bits through onChangeTagDetail.
 * executeBindings then takes and clears the bits and updates only the views tied to them: field 10
 * refreshes just the counts line and field 11 just the follow button.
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

import com.taobao.android.need.R;

public class TagAnswerBannerBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the close icon is found by id, into slot 6; slots 0 to 5 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_answer_banner_close, 6);
    }
    // views
    public final android.widget.TextView followButton;
    public final android.widget.TextView countsText;
    public final android.widget.TextView nameText;
    private final android.widget.FrameLayout mboundView0;
    private final com.taobao.uikit.extend.feature.view.TUrlImageView picImage;
    private final android.widget.TextView textText;
    public final android.widget.ImageView tagAnswerBannerClose;
    // variables
    private com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail mTagDetail;

    /**
     * One observable slot holds the TagDetail. The six tagged views have their tags cleared, and
     * invalidateAll schedules the first full pass.
     */
    public TagAnswerBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.followButton = (android.widget.TextView) bindings[2];
        this.followButton.setTag(null);
        this.countsText = (android.widget.TextView) bindings[4];
        this.countsText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picImage = (com.taobao.uikit.extend.feature.view.TUrlImageView) bindings[1];
        this.picImage.setTag(null);
        this.textText = (android.widget.TextView) bindings[5];
        this.textText.setTag(null);
        this.tagAnswerBannerClose = (android.widget.ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the whole-layout bit, and every mask executeBindings tests includes it
                // (0x9, 0xb, 0xd, 0xf).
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
        // Id 9 is the only variable; any other id returns false and changes nothing.
        switch(variableId) {
            case 9 :
                setTagDetail((com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail) variable);
                break;
            default :
                variableSet = false;
                break;
        }    return variableSet;
    }

    public void setTagDetail(com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail TagDetail) {
        // Registering first moves the slot-0 listener from any previous TagDetail to this one, so
        // changes to the old object no longer reach this binding. Bit 0x1 sits in every mask, so
        // all views are refreshed.
        updateRegistration(0, TagDetail);
        this.mTagDetail = TagDetail;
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
                return onChangeTagDetail((com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks the whole object dirty (0x1). Field 10 sets 0x4, which among the view masks
     * only 0xd contains, so only the counts text refreshes. Field 11 sets 0x2, which only 0xb
     * contains, so only the follow button refreshes. Other field ids return false and cause no
     * rebind.
     */
    private boolean onChangeTagDetail(com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail TagDetail, int fieldId) {
        switch (fieldId) {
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
        // Flags are copied and cleared under the lock, so changes during the pass schedule another
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagDetailIsFollowed = null;
        java.lang.String joinedTagAnswerBannerFollowCountRecommendCount = null;
        int androidxDatabindingViewDataBindingSafeUnboxTagDetailFollowCount = 0;
        boolean tagDetailIsFollowed1 = false;
        com.taobao.android.need.detail.tag.vm.TagAnswerDTO.TagDetail tagDetail = mTagDetail;
        int tagDetailRecommendCount = 0;
        java.lang.String tagDetailName = null;
        java.lang.String tagDetailPic = null;
        java.lang.String tagDetailText = null;


        if ((dirtyFlags & 0xfL) != 0) {


            // With a null TagDetail both counts stay 0 and are still formatted. Each count goes
            // through NeedUtils.numberStamp with the same suffix string. The two results fill the
            // tag_info_counts format, recommend count first and follow count second. The local
            // variable first holds the follow stamp, then the finished line.
            if ((dirtyFlags & 0xdL) != 0) {

                if (tagDetail != null) {
                    // read tagDetail.getFollowCount()
                    androidxDatabindingViewDataBindingSafeUnboxTagDetailFollowCount = tagDetail.getFollowCount();
                    // read tagDetail.recommendCount
                    tagDetailRecommendCount = tagDetail.recommendCount;
                }


                // read NeedUtils.numberStamp(tagDetail.getFollowCount(), "万")
                joinedTagAnswerBannerFollowCountRecommendCount = com.taobao.android.need.basic.utils.NeedUtils.numberStamp(androidxDatabindingViewDataBindingSafeUnboxTagDetailFollowCount, "万");
                // read NeedUtils.numberStamp(tagDetail.recommendCount, "万")
                java.lang.String joinedTagAnswerBannerRecommendCount = com.taobao.android.need.basic.utils.NeedUtils.numberStamp(tagDetailRecommendCount, "万");

                // read @string/tag_info_counts
                joinedTagAnswerBannerFollowCountRecommendCount = getRoot().getResources().getString(R.string.tag_info_counts, joinedTagAnswerBannerRecommendCount, joinedTagAnswerBannerFollowCountRecommendCount);
            }


            // The followed flag picks the follow_yes or follow_no string and also sets the
            // button's selected state, so text and state always change together. A null TagDetail
            // reads as not followed.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (tagDetail != null) {
                        // read tagDetail.isFollowed
                        tagDetailIsFollowed1 = tagDetail.isFollowed();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(tagDetailIsFollowed1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read isFollowed ? @string/follow_yes : @string/follow_no
                    tagDetailIsFollowed = ((tagDetailIsFollowed1) ? (getRoot().getResources().getString(R.string.follow_yes)) : (getRoot().getResources().getString(R.string.follow_no)));
            }
            // Name, picture URL and text are read straight from fields and refresh only on bit 0x1
            // or 0x8. Notifications for fields 10 and 11 therefore leave them untouched.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (tagDetail != null) {
                        // read tagDetail.name
                        tagDetailName = tagDetail.name;
                        // read tagDetail.pic
                        tagDetailPic = tagDetail.pic;
                        // read tagDetail.text
                        tagDetailText = tagDetail.text;
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.followButton, tagDetailIsFollowed);
            this.followButton.setSelected(tagDetailIsFollowed1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.countsText, joinedTagAnswerBannerFollowCountRecommendCount);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, tagDetailName);
            this.picImage.setImageUrl(tagDetailPic);
            TextViewBindingAdapter.setText(this.textText, tagDetailText);
        }
    }

    public static TagAnswerBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TagAnswerBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TagAnswerBannerBinding) DataBindingUtil.inflate(inflater, R.layout.widget_dlg_tag_answer_banner, root, attachToRoot, bindingComponent);
    }

    public static TagAnswerBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TagAnswerBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.widget_dlg_tag_answer_banner, null, false), bindingComponent);
    }

    public static TagAnswerBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TagAnswerBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's binding tag is rejected with a RuntimeException
        // naming the tag found.
        if (!"layout/widget_dlg_tag_answer_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TagAnswerBannerBinding(bindingComponent, view);
    }

    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
