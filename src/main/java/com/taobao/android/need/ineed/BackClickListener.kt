/*
 * Click listener that sends every click to INeedActivity.onBackPressed, used for the toolbar's
 * navigation icon.
 */
package com.taobao.android.need.ineed

import android.view.View

internal class BackClickListener(private val activity: INeedActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
