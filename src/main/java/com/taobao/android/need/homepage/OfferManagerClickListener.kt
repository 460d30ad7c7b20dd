/*
 * Forwards a tap to the presenter, which asks the view to open offer management.
 */
package com.taobao.android.need.homepage

import android.view.View

class OfferManagerClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2OfferManagerActivity()
    }
}
