/*
 * Stores the user profile that MainActivity.loadUserProfile requests into the shared UserSession
 * when the call succeeds, and does nothing on error.
 */
package com.taobao.android.need.main;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.need.acds.dto.BaseUserDTO;

/** 基本用户 */
class BaseUserCallback extends ACDSRPCBizCallback<BaseUserDTO> {

  final MainActivity activity;


  BaseUserCallback(MainActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onSuccess(BaseUserDTO result) {
    saveUser(result);
  }


  /** 更新用户 */
  public void saveUser(BaseUserDTO user) {
    // A null result leaves the session's current user unchanged.
    if(user != null) {
      UserSession.INSTANCE.updateUser(user);
    }

  }

  /** 错误 */
  @Override
  public void onError(ACDSError error) {}
}
