/*
 * Handles the result of the initial interests query for EditInterestsActivity. On a successful
 * response the user's interests are appended to the activity's list and shown as selected tags,
 * the other interests are shown as unselected tags, and the content replaces the spinner; a failed
 * response or an RPC error swaps the spinner for the error view.
 */
package com.taobao.android.need.editinterests;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.response.NeedUserResponse;

import java.util.List;

class LoadInterestsCallback extends ACDSRPCBizCallback<NeedUserResponse> {
    final EditInterestsActivity activity;

    LoadInterestsCallback(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NeedUserResponse response) {
        handleResponse(response);
    }

    public void handleResponse(NeedUserResponse response) {
        if (response.isSuccess()) {
            List<InterestDTO> userInterests = response.getUserInterestList();
            // Either list may be null; a null list just adds no tags, and the content is still
            // shown.
            if (userInterests != null) {
                activity.userInterests.addAll(userInterests);

                for (InterestDTO dto : userInterests) {
                    View tag = activity.createTagView(dto, true);
                    activity.selectedLayout.addView(tag);
                }
            }

            // Only the user's own list enters userInterests; these tags join it later, when
            // tapped.
            List<InterestDTO> interests = response.getInterestList();
            if (interests != null) {
                for (InterestDTO dto : interests) {
                    View tag = activity.createTagView(dto, false);
                    activity.unselectedLayout.addView(tag);
                }
            }

            activity.progressView.setVisibility(View.GONE);
            activity.interestsContainer.setVisibility(View.VISIBLE);
        } else {
            activity.progressView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ACDSError e) {
        activity.progressView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }
}
