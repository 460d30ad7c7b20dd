/*
 * Handles the server query for the logged-in user's profile: on success it shows the model and
 * fills the presenter's cache from the DTO.
 */
package com.taobao.android.need.setting.infosetting

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.setting.infosetting.vm.InfoSettingData
import com.taobao.need.acds.dto.BaseUserDTO

/**
 * 个人信息编辑界面，获取登陆用户的个人信息.
 */
class LoginUserInfoCallback(private val presenter: InfoSettingPresenter) : ACDSRPCBizCallback<BaseUserDTO>() {

  override fun onSuccess(baseUserDTO: BaseUserDTO) {
    handleUserInfo(baseUserDTO)
  }

  /**
   * The view and the cache keep their previous values, which may still be null.
   */
  override fun onError(acdsError: ACDSError) {
    //出错时不做处理.
  }

  /**
   * 处理用户信息查询结果的回调处理.
   */
  private fun handleUserInfo(baseUserDTO: BaseUserDTO) {
    val vm = InfoSettingData.fromUserDto(baseUserDTO)
    presenter.view.showLoginUserInfo(vm)
    //缓存用户信息.
    presenter.cacheUserInfo(baseUserDTO.userIcon, baseUserDTO.userNick, baseUserDTO.desc, baseUserDTO.address)
  }
}
