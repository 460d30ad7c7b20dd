/*
 * Fills the HomepageFragment's profile header from a user-info reply: nickname, avatar, address,
 * four counters, follow state, tags and level. The counters and the follow flags are stored on the
 * fragment as well as shown, and the later follow-button and follow-dialog logic reads those
 * flags. A null reply or an RPC error shows a load-failed toast, and every path stops the
 * swipe-refresh spinner.
 */
package com.taobao.android.need.homepage.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.BigTowerDTO;
import com.taobao.need.acds.dto.SmallTowerDTO;
import com.taobao.need.acds.response.NeedUserResponse;

import java.util.ArrayList;

class UserInfoCallback extends ACDSRPCBizCallback<NeedUserResponse> {

    final HomepageFragment fragment;

    UserInfoCallback(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NeedUserResponse response) {
        handleUserResponse(response);
    }

    public void handleUserResponse(NeedUserResponse result) {
        if (result != null) {
            BaseUserDTO userDTO =  result.getBaseUserDTO();
            if (userDTO != null) {
                fragment.mUsername.setText(userDTO.getUserNick());
                fragment.mHeadIcon.setImageUrl(userDTO.getUserIcon());
                fragment.mLocationView.setText(userDTO.getAddress());
                // The address row is hidden when the address is null or empty, so no blank line
                // appears.
                fragment.mLocationView.setVisibility(TextUtils.isEmpty(userDTO.getAddress()) ? View.GONE : View.VISIBLE);

                // The counts are kept in fragment fields as well as displayed, so other fragment
                // code can read them later.
                fragment.mFansCnt = userDTO.getFansCnt();
                fragment.mFollowingsCnt = userDTO.getFollowCnt();
                fragment.mWantCnt = userDTO.getTotalNeedCnt();
                fragment.mRmdCnt = userDTO.getReplyCount();

                // Concatenating with "" turns each count into text before it is passed to setText.
                fragment.mFansView.setText(fragment.mFansCnt + "");
                fragment.mFollowingsView.setText(fragment.mFollowingsCnt + "");
                fragment.mWantView.setText(fragment.mWantCnt + "");
                fragment.mRmdView.setText(fragment.mRmdCnt + "");

                fragment.mIsFollowed = userDTO.isFollowed();
                fragment.mIsTwoWay = userDTO.isTwoway();

                // The follow button appears only on another user's page, and
                // updateFollowingBtnState(false) then draws it from the two flags set just above.
                fragment.mHasFollowedBtn.setVisibility(!fragment.mIsMyself ? View.VISIBLE : View.GONE);
                fragment.updateFollowingBtnState(false);
                // The follow prompt opens only when all three conditions hold: another user's
                // page, not yet followed, and mIsInvited set. For example, an invited visitor who
                // is not following sees the dialog, but a follower does not.
                if (!fragment.mIsMyself && !fragment.mIsFollowed && fragment.mIsInvited) {
                    fragment.showFollowDialog();
                }

                // A null small-tower list yields an empty tag list, and that empty list is still
                // passed to the tag layout.
                ArrayList<RichTagView.Tag> tags = new ArrayList<RichTagView.Tag>();
                if (userDTO.getSmallTowerList() != null) {
                    for (SmallTowerDTO tagDto : userDTO.getSmallTowerList()) {
                        tags.add(RichTagView.Tag.convertToWhiteTag(tagDto));
                    }
                }
                fragment.mTagsLayout.setDataListForHomepage(tags, fragment.mUserId);
                // The tags arrow is made visible even when the tag list is empty.
                fragment.mTagsArrow.setVisibility(View.VISIBLE);

                BigTowerDTO bigTowerDTO = userDTO.getBigTowerDTO();
                // The level is updated only when a big-tower DTO is present; otherwise the level
                // view keeps whatever it showed before.
                if (bigTowerDTO != null) {
                    fragment.mLevelView.setLevel(bigTowerDTO.getLevel());
                }
            }
        } else {
            // Only a null reply shows the toast; a reply whose user DTO is null skips both the
            // header update and the toast.
            Toast.makeText(NeedApplication.sApplication.getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        }

        // The spinner is stopped whatever the reply held.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(ACDSError acdsError) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        // Unlike the null-reply branch, an RPC error also hides the follow button.
        fragment.mHasFollowedBtn.setVisibility(View.GONE);
        Toast.makeText(NeedApplication.sApplication.getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
    }
}
