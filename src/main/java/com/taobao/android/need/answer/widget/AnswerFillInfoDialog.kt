/*
 * A bottom-anchored dialog that shows a list of pictures as toggleable rows, with confirm, camera,
 * gallery and cancel buttons. The init block builds the rows and wires each button to its own
 * listener class. Those listener classes change the pictures' isVisible flags, call
 * dialogListener, or dismiss the dialog. The content view is built at construction but attached to
 * the window only inside show(). An empty list hides the picture row, the divider and confirm.
 */
package com.taobao.android.need.answer.widget

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.answer.data.AnswerFillInfoPicData
import com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding
import com.taobao.uikit.feature.features.RatioFeature

class AnswerFillInfoDialog(context: Context, list: List<AnswerFillInfoPicData>) : AlertDialog(context) {

    private val contentView: View
    /**
     * Public so PicToggleClickListener can show or hide it as the selection changes.
     */
    val confirmButton: TextView
    private val cameraButton: TextView
    private val galleryButton: TextView
    private val cancelButton: TextView
    private val divider: View
    private val otherPicsLayout: LinearLayout

    /**
     * Stays null unless set, in which case confirm, camera and gallery clicks do nothing beyond
     * their flag reset or dismiss.
     */
    var dialogListener: DialogBtnClickListener? = null

    init {
        contentView = View.inflate(context, R.layout.widget_dlg_reply_fill_info, null)
        otherPicsLayout = contentView.findViewById(R.id.ll_other_pics) as LinearLayout
        confirmButton = contentView.findViewById(R.id.tv_dialog_confirm) as TextView
        divider = contentView.findViewById(R.id.view_line)
        galleryButton = contentView.findViewById(R.id.tv_dialog_from_gallery) as TextView
        cameraButton = contentView.findViewById(R.id.tv_dialog_from_camera) as TextView
        cancelButton = contentView.findViewById(R.id.tv_dialog_cancel) as TextView

        confirmButton.setOnClickListener(ConfirmClickListener(this))
        galleryButton.setOnClickListener(GalleryClickListener(this, list))
        cameraButton.setOnClickListener(CameraClickListener(this, list))
        cancelButton.setOnClickListener(CancelClickListener(this, list))

        if (list.isNotEmpty()) {
            // Clears any children the layout already holds, so there is exactly one row per list
            // entry.
            otherPicsLayout.removeAllViews()
            list.forEach { activity ->
                val binding = AnswerFillInfoPicDialogBinding.inflate(LayoutInflater.from(context))
                // The row is bound to the same object that PicToggleClickListener flips, so a
                // toggle changes this entry's isVisible flag.
                binding.picData = activity
                val ratioFeature = RatioFeature()
                ratioFeature.setRatio(1f)
                ratioFeature.setOrientation(0)
                binding.picImage.addFeature(ratioFeature)
                // Each row gets its own listener holding its binding and the whole list, so a
                // click can recount how many pictures are selected.
                binding.root.setOnClickListener(PicToggleClickListener(binding, this, context, list))
                otherPicsLayout.addView(binding.root)
            }
            otherPicsLayout.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        } else {
            otherPicsLayout.visibility = View.GONE
            divider.visibility = View.GONE
            // With no pictures there is nothing to confirm, so only camera, gallery and cancel
            // remain.
            confirmButton.visibility = View.GONE
        }

    }
    interface DialogBtnClickListener {
        fun onConfirmClick()
        fun onCameraClick()
        fun onGalleryClick()
    }

    override fun show() {
        // super.show() creates the dialog and installs AlertDialog's own layout, so the custom
        // content has to be set after it.
        super.show()
        applyWindowLayout()
    }

    private fun applyWindowLayout() {
        val window = window
        window.setContentView(contentView)
        // Back presses and touches outside no longer close the dialog, which leaves the buttons or
        // an explicit dismiss as the only ways out.
        setCancelable(false)
        window.setContentView(contentView)
        window.setWindowAnimations(R.style.ShareDialogAnimation)
        window.setGravity(Gravity.BOTTOM)
        // The window spans the full width and is only as tall as its content, forming a bottom
        // sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
