/*
 * Declares the profile screen's two roles. The presenter loads the user, uploads changed fields,
 * locates, uploads an avatar photo and asks the view to open dialogs, editors or the QR screen.
 * The view only renders values and launches screens.
 */
package com.taobao.android.need.setting.infosetting

import cn.finalteam.galleryfinal.model.PhotoInfo
import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.setting.infosetting.vm.InfoSettingData

interface InfoSettingContract {
    interface View : BaseView<Presenter> {

        fun showLoginUserInfo(data: InfoSettingData)

        fun showLocationDlg(location: String?)

        fun showLocation(location: String?)

        fun showLocateBtnState(isLocating: Boolean)

        fun showPhotoForAvatar(url: String)

        fun showAvatarUploadFailed()

        fun showEncodeQrActivity()

        fun showBaseEditorActivity(type: Int)

        fun showActionEditBroadcast()

        fun showGender(gender: String)

        fun showBirthday(birthday: String)

        fun showNickname(nickname: String)

        fun showSignature(signature: String)

    }

    interface Presenter : BasePresenter {

        fun loadLoginUserInfo()

        /**
         * The type is one of InfoSettingActivity's request codes. The activity fills only the
         * edited field and leaves the others null, while the avatar upload passes all four fields
         * stored in the presenter.
         */
        fun uploadUserInfo(userIcon: String?, userNick: String?, userDesc: String?, address: String?, type: Int)

        fun go2EncodeQrActivity()

        fun go2BaseEditorActivity(reqCode: Int)

        fun locate(activity: InfoSettingActivity)

        fun uploadAvatarPhoto(photoInfo: PhotoInfo)

        fun showBirthdayDialog(activity: InfoSettingActivity)

        fun showGenderDialog(activity: InfoSettingActivity)

        fun showPhotoDialog(activity: InfoSettingActivity)
    }

}
