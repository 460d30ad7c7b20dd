package com.taobao.android.need.main;

import android.view.View;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedMessageResponse;

class MessageCountCallback extends ACDSRPCBizCallback<NeedMessageResponse> {

  final MainActivity activity;


  MessageCountCallback(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onSuccess(NeedMessageResponse result) {
    updateMsgTip(result);
  }


  /** 更新消息 */
  public void updateMsgTip(NeedMessageResponse response) {
    // Shows nothing for a null or non-positive count, or after hideMsgTip. Above getMaxLimit the
    // text is capped, e.g. 120 with a limit of 99 shows "99+".
    if(response != null && response.getWholeCnt() != null && 0L < response.getWholeCnt().longValue() && this.activity.msgTipVisible) {
      if(response.getWholeCnt().longValue() > response.getMaxLimit()) {
        this.activity.msgTipView.setText(String.format("%s+", new Object[]{response.getMaxLimit()}));
      }else {
        this.activity.msgTipView.setText(String.valueOf(response.getWholeCnt()));
      }

      this.activity.msgTipView.setVisibility(View.VISIBLE);
    }

  }

  /** 错误 */
  @Override
  public void onError(ACDSError error) {
    // Any error hides the tip.
    this.activity.msgTipView.setVisibility(View.GONE);
  }
}
