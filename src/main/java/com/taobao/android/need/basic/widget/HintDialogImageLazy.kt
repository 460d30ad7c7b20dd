/*
 * A function object that finds the hint dialog's picture view by id and casts it to ImageView on
 * each invoke.
 */
package com.taobao.android.need.basic.widget

import android.view.View
import android.widget.ImageView
import com.taobao.android.need.R

internal class HintDialogImageLazy(private val hintDialog: HintDialog) : () -> ImageView {
    override fun invoke() = hintDialog.findViewById<View>(R.id.hint_dialog_pic) as ImageView
}
