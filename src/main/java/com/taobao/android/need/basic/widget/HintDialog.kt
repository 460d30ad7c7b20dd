/*
 * Dialog that shows a hint picture with an action button, at most once per key. show displays it
 * only while the flag stored under key is false, then sets the flag. Tapping the action button
 * opens action as a URI when it is not blank, and any tap through this listener closes the dialog.
 */
package com.taobao.android.need.basic.widget

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.android.need.basic.helper.UriRouter

class HintDialog(private val key: String, private val picResId: Int, private val actionResId: Int, private val action: String?, context: Context) : Dialog(context, R.style.HintDialog), View.OnClickListener {

    /**
     * Persisted through PreferenceDelegate under key, and false until the hint has been shown.
     */
    var mHinted by PreferenceDelegate(key, false)

    /**
     * These lazy lookups resolve only on first use, which in init comes after setContentView.
     */
    val mImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.hint_dialog_image)
    }
    val mAction: TextView by lazy {
        findViewById<TextView>(R.id.hint_dialog_action)
    }

    init {
        setContentView(R.layout.widget_dlg_hint)
        // Sizes the window to its content instead of the theme's default size.
        window.attributes.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        mImageView.setImageResource(picResId)
        mAction.setOnClickListener(this@HintDialog)
        mAction.setText(actionResId)
    }

    override fun onClick(v: View?) {
        if (R.id.hint_dialog_action == v?.id) {
            if (!action.isNullOrBlank()) {
                UriRouter.invokeByUri(Uri.parse(action), context, false)
            }
        }
        dismiss()
    }

    override fun show() {
        if (!mHinted) {
            super.show()
            // The flag is set after super.show(), so later calls with the same key, even on new
            // instances, do nothing.
            mHinted = true
        }
    }
}
