/*
 * Routes a click to the activity's onBackPressed; used for the toolbar's navigation icon.
 */
package com.taobao.android.need.brandbpulist

import android.view.View

internal class BackClickListener(private val activity: BrandBpuListActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
