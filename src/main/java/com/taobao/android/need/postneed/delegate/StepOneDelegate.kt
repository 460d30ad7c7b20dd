/*
 * Binds the first step of posting a need: a keyword brick, a description field, a picture slot and
 * an anonymous checkbox. All of them are found under the post_need_step_1 view and seeded from the
 * constructor arguments. A tap on the picture reaches showPhotoDialog, and picks come back through
 * photoCallback into picView. getData appends the current inputs to the list stored by
 * refreshData, so it returns null until refreshData has run.
 */
package com.taobao.android.need.postneed.delegate

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.basic.widget.PicViewerDialog
import com.taobao.android.need.postneed.widget.DynamicBrick
import com.taobao.uikit.extend.feature.view.TUrlImageView

/**
 * 发布任务第一步
 */
class StepOneDelegate(view: View,
                      desc: String?,
                      pic: String?,
                      anonymous: Boolean) : StepView() {

    private val brick: DynamicBrick
    private val descInput: EditText
    val picView: TUrlImageView
    private val anonymousBox: CheckBox

    /**
     * Shared by both Open tasks through PhotoPickClickListener.owner; its constructor only stores
     * the reference, so it can be built before init runs.
     */
    internal val photoCallback: PhotoResultCallback = PhotoResultCallback(owner = this)

    private var items: List<StepData>? = null

    /**
     * 构建器
     */
    init {
        val stepOne: View = view.findViewById(R.id.post_need_step_1)
        stepView = stepOne

        // 标签Brick
        brick = stepView.findViewById(R.id.step_1_brick) as DynamicBrick

        // 描述
        descInput = stepView.findViewById(R.id.step_1_edit) as EditText
        descInput.setText(desc)
        descInput.setSelection(descInput.length())

        // 图片
        picView = stepView.findViewById(R.id.step_1_img) as TUrlImageView
        picView.setImageUrl(pic)
        picView.setOnClickListener(ImageClickListener(owner = this))

        // 匿名选项
        anonymousBox = stepView.findViewById(R.id.step_1_anonymous) as CheckBox
        anonymousBox.isChecked = anonymous
    }

    private var listDialog: NeedListDialog? = null
    private var actionDialog: PicViewerDialog? = null


    internal fun showPhotoDialog() {
        // A null or blank URL means there is no picture yet, so the camera/gallery choice is
        // offered; otherwise the picture is shown with a delete action.
        if (picView.getImageUrl().isNullOrBlank()) {
            if (listDialog == null) {
                listDialog = NeedListDialog(
                        stepView.context,
                        PhotoPickClickListener(owner = this),
                        R.layout.widget_dlg_photo,
                        R.id.tv_camera,
                        R.id.tv_gallery,
                        R.id.tv_cancel)
            }
            listDialog?.show()
        } else {
            if (actionDialog == null) {
                actionDialog = PicViewerDialog(context = stepView.context)
                // Deleting clears picView, so the next tap takes the picker branch again.
                actionDialog?.setDeleteListener { picView.setImageUrl(null) }
            }
            actionDialog?.setImageUrl(picView.getImageUrl())
            actionDialog?.show()
        }
    }


    override fun setData(items: List<StepData>?) {
        // Removes every child except index 0, which is kept across calls; counting down keeps the
        // remaining indices valid while removing.
        for (i in brick.childCount - 1 downTo 1) {
            brick.removeViewAt(i)
        }

        val keys = items?.filter { it.type == DataType.KEY }
        keys?.forEachIndexed { index, stepData ->
            if (index == keys.size - 1) {
                val label = TextView(ContextThemeWrapper(brick.context, R.style.PostNeed_Static_Text))
                label.text = "的"
                brick.addView(label)
            }
            val item = View.inflate(brick.context, R.layout.item_post_need_word, null) as TextView
            item.text = stepData.keywords?.name
            brick.addView(item)
        }
    }

    override fun refreshData(items: List<StepData>?) {
        this.items = items
    }


    override fun getData(): List<StepData>? {
        // Appends description, picture URL and anonymous flag in that order to the stored list, so
        // two stored items yield five.
        return items?.plus(elements = listOf(StepData.ofDesc(descInput.text?.toString()),
                StepData.ofPic(picView.getImageUrl()),
                StepData.ofAnonymous(anonymousBox.isChecked)))
    }
}
