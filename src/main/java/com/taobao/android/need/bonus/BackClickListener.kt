/*
 * Toolbar navigation handler that routes clicks into the activity's back-press handling.
 */
package com.taobao.android.need.bonus

import android.view.View

internal class BackClickListener(private val activity: BonusActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
