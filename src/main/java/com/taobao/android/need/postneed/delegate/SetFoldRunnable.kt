/*
 * Posted task that puts the controller into the folded state.
 */
package com.taobao.android.need.postneed.delegate

internal class SetFoldRunnable(private val owner: SizeChangeHandler) : Runnable {
    override fun run() {
        owner.controller.setFold(true)
    }
}
