/*
 * Shows and edits the logged-in user's profile. onCreate builds an InfoSettingPresenter, which
 * registers itself via setPresenter, binds the layout, wires each row to a listener class and
 * calls start. Nickname and signature edits open BaseEditorActivity with a request code, and
 * onActivityResult sends the returned text to uploadUserInfo under that same code. The presenter
 * calls back into the show methods, which write into mBinding, so the binding must be set before
 * start.
 */
package com.taobao.android.need.setting.infosetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.baseeditor.BaseEditorActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.SettingInfoActivityBinding
import com.taobao.android.need.qrcode.EncodeQrActivity
import com.taobao.android.need.setting.infosetting.vm.InfoSettingData
import kotlin.properties.Delegates

class InfoSettingActivity : BaseActivity(), InfoSettingContract.View {

    var mBinding by Delegates.notNull<SettingInfoActivityBinding>()
    internal var mPresenter by Delegates.notNull<InfoSettingContract.Presenter>()
        private set

    companion object {
        /**
         * Action of the local broadcast sent by showActionEditBroadcast; it is a var, so
         * getActionEdit returns whatever value it holds at call time.
         */
        var ACTION_EDIT_DONE = "edit_done"
        /**
         * Codes 0 to 3 are distinct, so they serve both as the type for showBaseEditorActivity and
         * uploadUserInfo and as request codes; only nickname and signature results are handled in
         * onActivityResult.
         */
        private val REQUEST_NICKNAME: Int = 0
        private var REQUEST_SIGNATURE: Int = 1
        private var REQUEST_ADDRESS: Int = 2
        private var REQUEST_AVATAR: Int = 3
        fun getActionEdit() = ACTION_EDIT_DONE

        fun getNicknameRequestCode() = REQUEST_NICKNAME
        fun getSignatureRequestCode() = REQUEST_SIGNATURE
        fun getAddressRequestCode() = REQUEST_ADDRESS
        fun getAvatarRequestCode() = REQUEST_AVATAR

        fun launch(context: Context) {
            context.startActivity(Intent(context, InfoSettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定presenter ------ mvp
        InfoSettingPresenter(InfoSettingService(), this)

        mBinding = DataBindingUtil.setContentView<SettingInfoActivityBinding>(this, R.layout.activity_setting_info)

        setSupportActionBar(mBinding.toolbar)
        // 设置toolbar title
        title = NeedUtils.getString(R.string.info_setting)
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))
        mBinding.avatarRow.setOnClickListener(PhotoDialogClickListener(this))
        mBinding.nicknameRow.setOnClickListener(NicknameClickListener(this))
        mBinding.locationRow.setOnClickListener(LocateClickListener(this))
        mBinding.signatureRow.setOnClickListener(SignatureClickListener(this))
        mBinding.qrcodeRow.setOnClickListener(QrClickListener(this))

        mPresenter.start()
    }

    override fun showLoginUserInfo(data: InfoSettingData) {
        mBinding.setInfoSetting(data)
    }

    override fun showLocationDlg(location: String?) {
        // UploadConfirmListener is built with the same location string, so the choice made in the
        // dialog can act on that value.
        val dialog = NeedYesOrNoDialog(this,
                "定位结果: $location",
                NeedUtils.getString(R.string.ok),
                NeedUtils.getString(R.string.cancel),
                UploadConfirmListener(this, location))
        dialog.show()
    }

    override fun showLocation(location: String?) {
        mBinding.locationText.text = location
    }

    override fun showLocateBtnState(isLocating: Boolean) {
        // Exactly one of the two is visible: true shows locatingLayout and hides locateText, false
        // does the reverse.
        mBinding.locatingLayout.visibility = if (isLocating) View.VISIBLE else View.GONE
        mBinding.locateText.visibility = if (!isLocating) View.VISIBLE else View.GONE
    }

    override fun showPhotoForAvatar(url: String) {
        mBinding.avatarView.setImageUrl(url)
    }

    override fun showAvatarUploadFailed() {
        // runOnUiThread lets callers such as UploadAvatarPhotoListener.onError invoke this from
        // any thread.
        runOnUiThread(ImageUploadFailedRunnable)
    }

    override fun showEncodeQrActivity() {
        EncodeQrActivity.start(this)
    }

    override fun showBaseEditorActivity(type: Int) {
        when (type) {
            getNicknameRequestCode() -> {
                // The editor starts with the nickname shown now and is capped at
                // getNicknameMaxLength; its result returns under the nickname request code.
                BaseEditorActivity.start(this,
                        mBinding.nicknameText.text.toString(), null, BaseEditorActivity.getNicknameMaxLength(), "修改昵称", "", null, null, getNicknameRequestCode())
            }
            getSignatureRequestCode() -> {
                val showText = mBinding.signatureText.text.toString()
                // The placeholder shown for an empty signature is turned back into an empty
                // string, so an unset signature opens an empty editor showing the hint text.
                BaseEditorActivity.start(this,
                        if (TextUtils.equals(showText, NeedUtils.getString(R.string.nothing_at_all))) {
                            ""
                        } else {
                            showText
                        },
                        null,
                        BaseEditorActivity.getSignatureMaxLength(),
                        "编辑签名",
                        "介绍一下自己...",
                        null,
                        null,
                        getSignatureRequestCode())
            }
            getAddressRequestCode() -> {

            }
            getAvatarRequestCode() -> {

            }
        }
    }

    override fun showActionEditBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // getActionEdit() get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast( Intent(getActionEdit()))
    }

    override fun showGender(gender: String) {
    }

    override fun showBirthday(birthday: String) {
    }

    override fun showNickname(nickname: String) {
        mBinding.nicknameText.text = nickname
    }

    override fun showSignature(signature: String) {
        // Blank text such as "" or spaces shows the nothing_at_all string, which
        // showBaseEditorActivity maps back to "" before editing.
        mBinding.signatureText.text = if (signature.isBlank()) NeedUtils.getString(R.string.nothing_at_all) else signature
    }

    override fun getPresenter(): InfoSettingContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: InfoSettingContract.Presenter) {
        mPresenter = presenter
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled edits and results without data are ignored. The text read under getContentKey
        // goes to uploadUserInfo as it is, with only the edited field set and the rest null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == getNicknameRequestCode()) {
                val content = data.getStringExtra(BaseEditorActivity.getContentKey())
                mPresenter.uploadUserInfo(null, content,
                        null,
                        null, getNicknameRequestCode())
            } else if (requestCode == getSignatureRequestCode()) {
                val content = data.getStringExtra(BaseEditorActivity.getContentKey())
                mPresenter.uploadUserInfo(null, null,
                        content,
                        null, getSignatureRequestCode())
            }
        }
    }

    override fun selfPageName(): String {
        return "Page_Gerenziliao"
    }

    override fun selfSpm(): String {
        return "a312c.8101410.0.0"
    }

}
