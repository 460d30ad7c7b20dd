/*
 * Flips the form's cover flag and syncs each picture's isCover: when on, it follows isPicked; when
 * off, all are cleared.
 */
package com.taobao.android.need.answer.delegate.listener

import android.view.View

class ToggleCoverClickListener(val delegate: AnswerTagDelegate): View.OnClickListener {
    override fun onClick(v: View?) {
        // A null flag counts as false, so the first toggle turns the flag on.
        delegate.binding.data?.isCover?.set(!(delegate.binding.data?.isCover?.get() ?: false))
        if (delegate.binding.data?.isCover?.get() == true) {
            delegate.picList.forEachIndexed { _, data ->
                data.isCover.set(data.isPicked.get())
            }
        } else {
            delegate.picList.forEachIndexed { _, data ->
                data.isCover.set(false)
            }
        }
    }
}
