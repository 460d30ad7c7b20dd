/*
 * Opens the soft keyboard on the binding's comment input. It uses the fragment's context as it is
 * when run is called, not when the runnable is built.
 */
package com.taobao.android.need.easycomment

import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.databinding.FragmentEasycommentBinding

/**
 * 自动弹软键盘
 */
internal class ShowInputRunnable(private val model: FragmentEasycommentBinding, private val fragment: EasyCommentFragment) : Runnable {
    override fun run() {
        KeyboardUtils.showSoftInput(fragment.context, model.commentInput)
    }
}
