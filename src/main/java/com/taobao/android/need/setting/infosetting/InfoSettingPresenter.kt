/*
 * Coordinates the info-setting screen: view events reach it, it calls InfoSettingService, and
 * callbacks built with this presenter update the view and the cached profile fields. The four
 * cached fields start null, are filled by loadLoginUserInfo or the query callback, and are
 * rewritten after each successful edit. Edits send a full record, so any field the caller leaves
 * null is taken from this cache.
 */
package com.taobao.android.need.setting.infosetting

import android.app.DatePickerDialog
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.setting.infosetting.vm.InfoSettingData
import java.util.Calendar

/**
 * 基础信息设置界面，对应的Presenter类对象.
 */
class InfoSettingPresenter(private val bizService: InfoSettingService, val view: InfoSettingContract.View)
  : InfoSettingContract.Presenter {

  ///以下变量用于缓存用户的信息，向服务器端提交编辑信息时用于补全未修改的字段.
  var userIcon: String? = null
  var userSignature: String? = null
  var userNick: String? = null
  var userAddress: String? = null

  /**
   * Registers with the view at construction, so the view holds this presenter as soon as it is
   * built.
   */
  init {
    view.setPresenter(this)
  }

  override fun start() {
    loadLoginUserInfo()
  }

  override fun loadLoginUserInfo() {
    // When the session is logged in, no query is sent: the view gets the session's model and the cache
    // is filled from the session. The server query runs only when the session is not logged in.
    if (UserSession.isLoggedIn) {
      view.showLoginUserInfo(InfoSettingData.fromCurrentUser())
      cacheUserInfo(UserSession.userIcon, UserSession.userNick, UserSession.desc, UserSession.address)
    } else {
      val callback = LoginUserInfoCallback(this)
      bizService.queryUserInfo(callback)
    }
  }

  override fun locate(activity: InfoSettingActivity) {
    // Marks the locate button busy; LocateResultCallback clears it whatever the outcome.
    view.showLocateBtnState(true)
    val callback = LocateResultCallback(this)
    bizService.locate(activity, callback)
  }

  /**
   * 上传选中的头像照片.
   */
  override fun uploadAvatarPhoto(photoInfo: PhotoInfo) {
    val fileUploadListener = UploadAvatarPhotoListener(this)
    bizService.uploadPhoto(photoInfo, fileUploadListener)
  }

  /**
   * The raw arguments go to the callback so it knows which field changed; the request gets them
   * merged with the cache. Example: (null, null, null, "Beijing", address code) sends the cached
   * icon, nick and signature with the new address.
   */
  override fun uploadUserInfo(userIcon: String?, userNick: String?, userDesc: String?, address: String?, type: Int) {
    val callback = UserInfoEditCallback(this, userIcon, userNick, userDesc, address, type)
    bizService.editUserInfo(userIcon ?: this.userIcon, userNick ?: this.userNick,
        userDesc ?: this.userSignature, address ?: this.userAddress, callback)
  }

  fun cacheUserInfo(userIcon: String?, userNick: String?, userSignature: String?, userAddress: String?) {
    this.userIcon = userIcon
    this.userSignature = userSignature
    this.userNick = userNick
    this.userAddress = userAddress
  }

  override fun showPhotoDialog(activity: InfoSettingActivity) {
    // The gallery callback is built for each dialog and carries this presenter, so a picked photo
    // comes back to uploadAvatarPhoto.
    NeedListDialog(activity, PhotoItemClickListener(GalleryResultCallback(this)),
        R.layout.widget_dlg_photo, R.id.tv_camera, R.id.tv_gallery, R.id.tv_cancel).show()
  }

  override fun go2EncodeQrActivity() {
    view.showEncodeQrActivity()
  }

  override fun go2BaseEditorActivity(reqCode: Int) {
    view.showBaseEditorActivity(reqCode)
  }

  /**
   * The picker opens on today's date; Calendar.MONTH is zero-based, which DatePickerDialog also
   * expects.
   */
  override fun showBirthdayDialog(activity: InfoSettingActivity) {
    val currentTime = Calendar.getInstance()
    val year = currentTime.get(Calendar.YEAR)
    val month = currentTime.get(Calendar.MONTH)
    val day = currentTime.get(Calendar.DAY_OF_MONTH)

    val dateSetListener = BirthdayDateSetListener(this)
    val dialog = DatePickerDialog(activity, dateSetListener, year, month, day)
    dialog.show()
  }

  override fun showGenderDialog(activity: InfoSettingActivity) {
    val genderItemClickListener = GenderItemClickListener(this)
    NeedListDialog(activity, genderItemClickListener, R.layout.widget_dlg_gender,
        R.id.tv_male, R.id.tv_female, R.id.tv_cancel).show()
  }
}
