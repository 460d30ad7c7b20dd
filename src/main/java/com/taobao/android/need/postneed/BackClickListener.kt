/*
 * Click handler that sends any view click through the activity's back-press handling.
 */
package com.taobao.android.need.postneed

import android.view.View

internal class BackClickListener(private val activity: PostNeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
