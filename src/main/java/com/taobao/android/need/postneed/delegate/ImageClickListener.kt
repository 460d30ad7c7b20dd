/*
 * Forwards any click on the step-one picture to the owner's showPhotoDialog, ignoring which view
 * was clicked.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View

/**
 * 点击图片
 */
internal class ImageClickListener(private val owner: StepOneDelegate) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.showPhotoDialog()
    }
}
