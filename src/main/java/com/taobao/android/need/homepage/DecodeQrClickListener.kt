/*
 * Forwards a tap to the presenter, which asks the view to open QR decoding.
 */
package com.taobao.android.need.homepage

import android.view.View

class DecodeQrClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2DecodeQrFromCameraActivity()
    }
}
