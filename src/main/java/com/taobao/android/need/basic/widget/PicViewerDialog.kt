/*
 * Full-screen dialog showing one image from a URL, with an optional delete button. A tap on the
 * image or the delete button closes it, and a delete tap first calls the listener given to
 * setDeleteListener.
 */
package com.taobao.android.need.basic.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import com.taobao.android.need.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class PicViewerDialog : Dialog, View.OnClickListener {


    /**
     * While this is null, a delete tap only closes the dialog.
     */
    private var onDeleteListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, R.style.ImageViewerDialog)

    constructor(context: Context, theme: Int) : super(context, theme) {
        setContentView(R.layout.widget_dlg_pic)
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // The lazy views are first resolved here, after setContentView, so the lookups find them
        // in the layout.
        mImageView.setOnClickListener(this)
        mDelete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (R.id.iv_dialog_delete == v?.id) {
            onDeleteListener?.invoke()
        }
        dismiss()
    }

    fun setImageUrl(url: String?) {
        mImageView.setImageUrl(url)
    }

    fun setDeleteListener(listener: () -> Unit) {
        onDeleteListener = listener
    }

    fun setDeleteVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mDelete.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    val mImageView: TUrlImageView by lazy {
        findViewById<TUrlImageView>(R.id.iv_dialog_pic)
    }
    val mDelete: View by lazy {
        findViewById<View>(R.id.iv_dialog_delete)
    }
}
