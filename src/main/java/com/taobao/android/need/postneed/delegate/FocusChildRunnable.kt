/*
 * Moves focus inside controller.brick to target, clearing the currently focused child first; does
 * nothing if target is already that child.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View

internal class FocusChildRunnable(internal val controller: PostNeedStep0Delegate, internal val target: View) : Runnable {
    override fun run() {
        if (target != controller.brick.focusedChild) {
            controller.brick.focusedChild?.clearFocus()
            target.requestFocus()
        }
    }
}
