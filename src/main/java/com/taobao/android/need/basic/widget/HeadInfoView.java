/*
 * Profile header built from an inflated layout: an avatar drawn through an added shape feature, a
 * nickname, a description, an optional tag, a member level and a follow button. setHeadInfo fills
 * everything except the follow state in one call. setFollowState sets the follow button's text,
 * selection and drawable level, and stores both flags so setIsFollow and setIsTwoWay can change
 * one while keeping the other. The child views are looked up once in the constructor and reused.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.member.widget.MemberLevelImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

public class HeadInfoView extends RelativeLayout {

    private TUrlImageView mAvatar;
    private TextView mNick;
    private TextView mFollow;
    private TextView mDesc;
    private RichTagView mTag;
    private MemberLevelImageView mLevel;

    /**
     * Last flags passed to setFollowState; until it is called, both count as false.
     */
    private boolean mIsFollow = false;
    private boolean mIsTwoWay = false;

    public HeadInfoView(Context context) {
        this(context, null);
    }

    public HeadInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates with this view as parent, so the findViewById lookups below search its new
        // children.
        inflate(context, R.layout.widget_head_info, this);

        mAvatar = (TUrlImageView) findViewById(R.id.info_avatar);
        ImageShapeFeature feature = new ImageShapeFeature();
        feature.setShape(0);
        mAvatar.addFeature(feature);

        mNick = (TextView) findViewById(R.id.info_nick);
        mTag = (RichTagView) findViewById(R.id.info_tag);
        mFollow = (TextView) findViewById(R.id.info_follow);
        mDesc = (TextView) findViewById(R.id.info_desc);
        mLevel = (MemberLevelImageView) findViewById(R.id.info_level);
    }

    /**
     * This does not set the follow text or selection; setIsMyself only changes the button's
     * visibility, so headers for other people still need setFollowState.
     */
    public void setHeadInfo(String avatar, String nickName, String desc, RichTagView.Tag tag, boolean isMyself, int level) {
        setAvatar(avatar);
        setNick(nickName);
        setDesc(desc);
        setInfoTag(tag);
        setIsMyself(isMyself);
        setLevel(level);
    }

    public void setAvatar(String avatarUrl) {
        mAvatar.setImageUrl(avatarUrl);
    }

    public void setNick(String nickName) {
        mNick.setText(nickName);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setInfoTag(RichTagView.Tag tag){
        // A null tag hides the tag view with GONE, so it takes no space; otherwise the tag is
        // filled in and shown.
        if (tag != null) {
            mTag.setTagInfo(tag);
            mTag.setVisibility(View.VISIBLE);
        } else {
            mTag.setVisibility(View.GONE);
        }
    }

    public void setIsMyself(boolean isMyself) {
        mFollow.setVisibility(isMyself ? View.GONE : View.VISIBLE);
    }

    public void setFollowState(boolean isFollow, boolean isTwoWay) {
        mIsFollow = isFollow;
        mIsTwoWay = isTwoWay;

        // Index 0 is the start-side compound drawable, null when none is set; that is why each
        // branch checks it.
        Drawable drawable = mFollow.getCompoundDrawables()[0];

        // Two-way takes priority: (true,true) and (false,true) both show the mutual text at level
        // 2. Only (true,false) gives level 0, and (false,false) gives level 1 and unselected.
        if (isTwoWay) {
            mFollow.setText(getResources().getString(R.string.follow_each_other));
            if (drawable != null) {
                drawable.setLevel(2);
            }
            mFollow.setSelected(true);
        } else if (isFollow) {
            mFollow.setText(getResources().getString(R.string.follow_yes));
            if (drawable != null) {
                drawable.setLevel(0);
            }
            mFollow.setSelected(true);
        } else {
            mFollow.setText(getResources().getString(R.string.follow_no));
            if (drawable != null) {
                drawable.setLevel(1);
            }
            mFollow.setSelected(false);
        }
    }

    public void setIsFollow(boolean isFollow) {
        // Keeps the stored two-way flag, so a header marked mutual still shows the mutual text
        // after setIsFollow(false).
        setFollowState(isFollow, mIsTwoWay);
    }

    public void setIsTwoWay(boolean isTwoWay) {
        setFollowState(mIsFollow, isTwoWay);
    }

    public void setAvatarClickListener(OnClickListener listener) {
        mAvatar.setOnClickListener(listener);
    }

    public void setFollowClickListener(OnClickListener listener) {
        mFollow.setOnClickListener(listener);
    }

    /**
     * Overrides whatever setIsMyself set; the last call wins.
     */
    public void setFollowVisibility(int visibility){
        mFollow.setVisibility(visibility);
    }

    public void setAvatarTag(Object obj){
        mAvatar.setTag(obj);
    }

    public void setLevel(int level) {
        mLevel.setLevel(level);
    }
}
