/*
 * Click handler for one picture view that makes the picture data bound to that view the delegate's
 * current cover picture.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View
import com.taobao.android.need.databinding.AnswerFillInfoPicBinding

class CoverPicClickListener(val delegate: AnswerTagDelegate, val binding: AnswerFillInfoPicBinding): View.OnClickListener {

    override fun onClick(v: View?) {
        delegate.setCurrentCoverPic(binding.picData)
    }
}
