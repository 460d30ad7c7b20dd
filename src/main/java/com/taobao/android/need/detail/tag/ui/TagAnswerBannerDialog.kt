/*
 * Shows the tag's detail as a full-screen, centered dialog in the PublishDialog style. The window
 * is sized in init before the content view is set, and the layout is bound to the given TagDetail.
 * Clicks on the dialog's buttons go through one onClick: one view id runs the caller's
 * followAction, and the close view dismisses the dialog.
 */
package com.taobao.android.need.detail.tag.ui

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.taobao.android.need.R
import com.taobao.android.need.databinding.TagAnswerBannerBinding
import com.taobao.android.need.detail.tag.vm.TagAnswerDTO

/**
 * 标签详情页中的顶部标签简介
 *
 */
class TagAnswerBannerDialog constructor(context: Context,
                                        tagDetail: TagAnswerDTO.TagDetail,
                                        private val followAction: () -> Unit) :
        Dialog(context, R.style.PublishDialog), View.OnClickListener {
    init {
        this.window.attributes.run {
            this.gravity = Gravity.CENTER
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        val binding: TagAnswerBannerBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.widget_dlg_tag_answer_banner,
                null,
                false)
        // binding variable id for the tag detail
        binding.setVariable(9, tagDetail)
        binding.followButton.setOnClickListener(this)
        binding.tagAnswerBannerClose.setOnClickListener(this)
        this.setContentView(binding.root)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The dialog stays open after followAction runs; only the close view dismisses it.
            R.id.brief_info_interest -> followAction.invoke()
            R.id.tag_answer_banner_close -> dismiss()
        }
    }

    companion object {
        /**
         * Builds and shows a dialog in one call; the caller keeps no reference to it.
         */
        fun show(context: Context, tagDetail: TagAnswerDTO.TagDetail, followAction: () -> Unit) {
            TagAnswerBannerDialog(context, tagDetail, followAction).show()
        }
    }
}
