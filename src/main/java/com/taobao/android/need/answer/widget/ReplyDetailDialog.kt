/*
 * Shows the details of either a need or an interest in a dialog. The layout is inflated and its
 * views are looked up at construction, and show() attaches it to the window. bindNeed or
 * bindInterest fills the views; a null argument leaves them untouched. Views hidden for missing
 * data are never made visible again, so rebinding the same instance with fuller data keeps them
 * hidden.
 */
package com.taobao.android.need.answer.widget

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.dto.InterestDTO
import com.taobao.need.acds.dto.NeedDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView

class ReplyDetailDialog(context: Context) : AlertDialog(context) {

    private val contentView: View = View.inflate(context, R.layout.widget_dlg_reply_detail, null)
    private val titleView: TextView
    private val descView: TextView
    private val picView: TUrlImageView
    private val nameView: TextView
    private val countView: TextView
    private val closeButton: AppCompatButton

    init {
        titleView = contentView.findViewById(R.id.tv_dialog_title) as TextView
        descView = contentView.findViewById(R.id.tv_dialog_desc) as TextView
        picView = contentView.findViewById(R.id.imgv_img) as TUrlImageView
        nameView = contentView.findViewById(R.id.tv_dialog_name) as TextView
        countView = contentView.findViewById(R.id.tv_dialog_cnt) as TextView
        closeButton = contentView.findViewById(R.id.btn_close) as AppCompatButton
        // The close button is the dialog's own way to dismiss itself.
        closeButton.setOnClickListener(DetailDismissListener(this))
    }

    override fun show() {
        super.show()
        // The custom view is set after super.show(), which installs AlertDialog's default layout
        // and would otherwise replace it.
        applyContentView()
    }

    private fun applyContentView() {
        window.setContentView(contentView)
    }

    fun bindNeed(dto: NeedDTO?) {
        if (dto != null) {
            val sb = StringBuilder()
            // joins the keyword names, putting " 的 " before the last one
            dto.keyWordsJson?.map { it.name }?.let {
                // Names are joined with no separator, and " 的 " goes before the last one. For
                // example, [A, B, C] gives "AB 的 C", and a single name [A] gives " 的 A". A null or
                // empty list leaves the title blank.
                if (it.size > 0) {
                    for ((i, s) in it.withIndex()) {
                        if (i == it.size - 1) {
                            sb.append(" 的 ")
                        }
                        sb.append(s)
                    }
                }
            }
            titleView.text = sb
            if (!TextUtils.isEmpty(dto.desc)) {
                descView.text = dto.desc
            } else {
                // Nothing sets the view back to visible, so a later bind with a description will
                // not show it.
                descView.visibility = View.GONE
            }
            val pics = dto.pics
            // Only the first picture is used, and only when its path is non-empty.
            if (pics != null && pics.size > 0 && !TextUtils.isEmpty(pics[0].path)) {
                picView.setImageUrl(pics[0].path)
            } else {
                picView.visibility = View.GONE
            }
            val owner = dto.owner
            // A null owner sets the text to null, which leaves the name blank.
            nameView.text = owner?.userNick
            // The formatted count, filled with needCount, is prefixed with the literal 等. The
            // string comes from the application's resources rather than the dialog's context.
            countView.text = "等" + NeedApplication.sApplication.resources.getString(R.string.searches_needs_want_cnt, dto.needCount)
        }
    }

    fun bindInterest(dto: InterestDTO?) {
        if (dto != null) {
            titleView.text = dto.name
            if (!TextUtils.isEmpty(dto.text)) {
                descView.text = dto.text
            } else {
                descView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(dto.pic)) {
                picView.setImageUrl(dto.pic)
            } else {
                picView.visibility = View.GONE
            }
            // An interest has no owner, so the name row is hidden instead of left blank.
            nameView.visibility = View.GONE
            // The string resource takes two arguments here, needCount followed by recommendCount.
            countView.text = NeedApplication.sApplication.resources.getString(R.string.tag_info_counts, dto.needCount, dto.recommendCount)
        }
    }
}
