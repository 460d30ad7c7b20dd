/*
 * On a shrink, posts SetFoldRunnable to stepView, so folding runs later from the message queue
 * rather than inside the size callback; growth is ignored.
 */
package com.taobao.android.need.postneed.delegate

import com.taobao.android.need.postneed.widget.SizeChangeLinearLayout

/**
 * 尺寸变小时设置为折叠状态
 */
class SizeChangeHandler internal constructor(internal val controller: PostNeedStep0Delegate) :
        SizeChangeLinearLayout.SizeChangeListener {
    override fun onSizeChange(greater: Boolean) {
        if (!greater) {
            controller.stepView.post(SetFoldRunnable(this))
        }
    }
}
