/*
 * Click listener that sends a back button tap to the activity's own back handling.
 */
package com.taobao.android.need.answerdetail

import android.view.View

internal class BackClickListener(private val activity: AnswerDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
