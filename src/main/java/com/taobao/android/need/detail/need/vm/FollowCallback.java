/*
 * Handles the reply to a follow or unfollow request sent from one answer row, whose follow flag
 * NeedAnswerListVM has already flipped. On success, other rows by the same answer user are flipped
 * to match and take the server's two-way flag. On error, the clicked row's flip is undone and its
 * old two-way flag is restored.
 */
package com.taobao.android.need.detail.need.vm;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedUserResponse;

class FollowCallback extends ACDSRPCBizCallback<NeedUserResponse> {

  private final long answerUserId;
  private final int headerCount;
  private final int rawPosition;
  private final NeedAnswerListVM listVM;
  private int position;
  private boolean wasTwoWay;

  FollowCallback(NeedAnswerListVM listVM, int position, long answerUserId, boolean wasTwoWay, int headerCount, int rawPosition) {
    this.listVM = listVM;
    this.position = position;
    this.answerUserId = answerUserId;
    this.wasTwoWay = wasTwoWay;
    this.headerCount = headerCount;
    this.rawPosition = rawPosition;
  }

  @Override public void onSuccess(NeedUserResponse response) {
    applyFollowResult(response);
  }

  public void applyFollowResult(NeedUserResponse result) {
    // Walks rows from last to first; the two-way update of the clicked row and the redraw run for
    // every index, not only for rows that match the answer user.
    for (int i = listVM.getDataList().size() - 1; i >= 0; i--) {
      if (i != position && !listVM.getDataList().isEmpty()
          && listVM.getDataList().get(i) != null
          && answerUserId == listVM.getDataList().get(i).answerUserId) {
        listVM.getDataList().get(i).isFollow = !listVM.getDataList().get(i).isFollow;
        listVM.getDataList().get(i).isTwoWay = result.isTwoway();
      }
      listVM.getDataList().get(position).isTwoWay = result
          .isTwoway();
      listVM.mAdapter.notifyItemChanged(headerCount + i);
    }
  }

  @Override public void onError(ACDSError error) {
    if (!listVM.getDataList().isEmpty() && listVM.getDataList().get(position) != null) {
      listVM.getDataList().get(position).isFollow = !listVM.getDataList().get(position).isFollow;
      listVM.getDataList().get(position).isTwoWay = wasTwoWay;
    }
    // Redraws using the adapter index captured at click time, which already includes the header
    // count.
    listVM.mAdapter.notifyItemChanged(rawPosition);
  }
}
