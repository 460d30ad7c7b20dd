/*
 * Forwards a tap to the presenter, which asks the view to open the offers screen.
 */
package com.taobao.android.need.homepage

import android.view.View

class OfferClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2IOfferActivity()
    }
}
