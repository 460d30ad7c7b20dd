/*
 * On click, sends the binding's current text through the fragment's presenter. The clicked view is
 * ignored, so any view can carry this listener.
 */
package com.taobao.android.need.easycomment

import android.view.View
import com.taobao.android.need.databinding.FragmentEasycommentBinding

internal class SendButtonClickListener(private val model: FragmentEasycommentBinding, private val fragment: EasyCommentFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mPresenter.sendComment(model.text)
    }

}
