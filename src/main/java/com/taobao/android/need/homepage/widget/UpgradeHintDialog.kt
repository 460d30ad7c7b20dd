/*
 * Full-screen dialog that announces a new tower level with a level image and tip text for levels 2
 * to 6. A preference-backed property keeps the user-level key from the last time it was shown.
 * show() does nothing when no user is logged in or when that key matches the current one. Either
 * button dismisses the dialog.
 */
package com.taobao.android.need.homepage.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession

class UpgradeHintDialog(context: Context)
    : Dialog(context, R.style.HintDialog), View.OnClickListener {

    private val animStateKey = "KEY_UPGRADE_ANIM_STATE"

    /**
     * State is read and written through PreferenceDelegate under this key and holds the user-level
     * key saved by show().
     */
    private val animStateDelegate = PreferenceDelegate(animStateKey, "")
    private var animState by animStateDelegate

    /**
     * These lazy lookups first run in init after setContentView; touching them earlier would find
     * no view and the casts would fail.
     */
    val levelView by lazy { findViewById<View>(R.id.imgv_level) as ImageView }
    val tipsView by lazy { findViewById<View>(R.id.tv_upgrade_tips) as TextView }
    val gotButton by lazy { findViewById<View>(R.id.tv_got) as TextView }
    val closeButton by lazy { findViewById<View>(R.id.imgv_close) as ImageView }

    init {
        setContentView(R.layout.widget_dlg_upgrade_hint)
        // 需要根据屏幕尺寸自适应的部分
        with (window!!.attributes) {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        // Levels outside 2 to 6 fall back to the level 2 image.
        levelView.setImageResource(
                when (UserSession.towerLevel) {
                    2 -> R.drawable.ic_upgrade_lv2
                    3 -> R.drawable.ic_upgrade_lv3
                    4 -> R.drawable.ic_upgrade_lv4
                    5 -> R.drawable.ic_upgrade_lv5
                    6 -> R.drawable.ic_upgrade_lv6
                    else -> R.drawable.ic_upgrade_lv2 } )

        // e.g. level 4 formats the tip with Lv4; any level outside 2 to 6 sets the text to null,
        // so no tip shows.
        tipsView.text = when (UserSession.towerLevel) {
            2-> NeedApplication.sApplication.resources.getString(R.string.upgrade_tips, "Lv${2}")
            3-> NeedApplication.sApplication.resources.getString(R.string.upgrade_tips, "Lv${3}")
            4-> NeedApplication.sApplication.resources.getString(R.string.upgrade_tips, "Lv${4}")
            5-> NeedApplication.sApplication.resources.getString(R.string.upgrade_tips, "Lv${5}")
            6-> NeedApplication.sApplication.resources.getString(R.string.upgrade_tips, "Lv${6}")
            else ->{null}
        }
        gotButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        closeButton.setImageDrawable(NeedUtils.getTintDrawable(R.drawable.ic_close_action, Color.WHITE))
    }

    /**
     * Logged out always skips; otherwise, e.g. user 123 at level 3 skips only when the stored
     * value is 123_3.
     */
    fun shouldSkip(): Boolean {
        return if (UserSession.isLoggedIn) {
            TextUtils.equals(animState.toString(), buildStateKey())
        } else {
            true
        }
    }

    fun buildStateKey(): String {
        return UserSession.userId.toString() + "_" + UserSession.towerLevel.toString()
    }

    /**
     * Both buttons only dismiss; the state was already saved in show().
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_got -> {
                dismiss()
            }
            R.id.imgv_close -> {
                dismiss()
            }
        }
    }

    /**
     * The key is saved right after showing, so a second show() for the same user and level does
     * nothing, even if the first was never dismissed.
     */
    override fun show() {
        if (!shouldSkip()) {
            super.show()
            animState = buildStateKey()
        }
    }
}
