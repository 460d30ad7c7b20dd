/*
 * Touch listener that hides the soft keyboard for the controller's decor view on any touch.
 */
package com.taobao.android.need.postneed.delegate

import android.view.MotionEvent
import android.view.View
import com.taobao.android.need.basic.utils.KeyboardUtils

/**
 * 触摸时隐藏键盘
 */
internal class HideKeyboardTouchListener(internal val controller: PostNeedStep0Delegate) :
        View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        KeyboardUtils.hideSoftInput(controller.decor.context,controller.decor)
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false
    }
}
