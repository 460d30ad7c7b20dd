/*
 * Restarts the category fetch when the error view's button is clicked.
 */
package com.taobao.android.need.brandbpulist

import android.view.View

internal class RefreshClickListener(private val activity: BrandBpuListActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.loadData()
    }
}
