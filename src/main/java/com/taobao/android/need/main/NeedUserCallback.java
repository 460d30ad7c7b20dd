/*
 * Receives the user-check reply sent by MainActivity.loadUserRequest. On success the reply goes
 * only to handleUserResponse, and neither path changes activity or session state.
 */
package com.taobao.android.need.main;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.need.acds.response.NeedUserResponse;

/** 刷新用户 */
class NeedUserCallback extends ACDSRPCBizCallback<NeedUserResponse> {

  final MainActivity activity;

  NeedUserCallback(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onSuccess(NeedUserResponse result) {
    handleUserResponse(result);
  }


  public void handleUserResponse(NeedUserResponse response) {}


  /** 错误 */
  @Override
  public void onError(ACDSError error) {}
}
