/*
 * Opens the image-list dialog through the presenter when the view is clicked.
 */
package com.taobao.android.need.offerbpu

import android.view.View

internal class ImgListClickListener(private val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.getPresenter().go2ImgListDlg()
    }
}
