/*
 * Wraps the remote calls behind the info-setting screen: user query, profile edit, photo upload
 * and city lookup. Each method only builds a request and hands the caller's callback or listener
 * to the library; results arrive there, not as return values.
 */
package com.taobao.android.need.setting.infosetting

import android.text.TextUtils
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.BaseUserDTO
import com.taobao.need.acds.request.NeedUserRequest
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.need.acds.service.INeedUserService
import mtopsdk.mtop.upload.DefaultFileUploadListener
import mtopsdk.mtop.upload.FileUploadMgr
import mtopsdk.mtop.upload.domain.UploadFileInfo

/**
 * 个人信息的编辑界面对应的Service类.
 */
class InfoSettingService {

  /**
   * 查询用户信息.
   */
  fun queryUserInfo(callback: ACDSRPCBizCallback<BaseUserDTO>) {
    val request = NeedUserRequest()
    // The user id comes from the current login, parsed to a long by ParseUtils.
    request.userId = ParseUtils.parseLong(Login.getUserId())
    NeedUtils.buildService(INeedUserService::class.java).queryUserAcds(request, NeedUtils.wrap(callback))
  }

  /**
   * 定位用户当前所在的城市.
   */
  fun locate(activity: InfoSettingActivity, callback: LocationUtils.LocationCallback) {
    LocationUtils.getLocation(activity, callback)
  }

  /**
   * 上传图片到服务器.
   */
  fun uploadPhoto(photoInfo: PhotoInfo, fileUploadListener: DefaultFileUploadListener) {
    val fileToUpload = UploadFileInfo()
    fileToUpload.setFilePath(photoInfo.photoPath)
    fileToUpload.setBizCode("need")

    val uploader = FileUploadMgr.getInstance()
    // FileUploadMgr is a shared instance; the given listener receives the upload's result.
    uploader.addTask(fileToUpload, fileUploadListener)
  }

  /**
   * 编辑用户信息并提交到服务器.
   */
  fun editUserInfo(userIcon: String?, userNick: String?, userDesc: String?, userAddress: String?, callback: ACDSRPCBizCallback<NeedUserResponse>) {
    val request = NeedUserRequest()
    request.userId = ParseUtils.parseLong(Login.getUserId())
    // An empty or null icon leaves the request field unset, while nick, description and address
    // are set even when null.
    if (!TextUtils.isEmpty(userIcon)) {
      request.userIcon = userIcon
    }
    request.userNick = userNick
    request.description = userDesc
    request.address = userAddress

    NeedUtils.buildService(INeedUserService::class.java).editUserInfoAcds(request, NeedUtils.wrap(callback))
  }
}
