package com.taobao.android.need.answer

import android.view.View

/**
 * Click listener that forwards to [AnswerActivity.onBackPressed].
 */
class BackClickListener(
    private val activity: AnswerActivity
): View.OnClickListener {
    /**
     * Goes through onBackPressed, so a click acts like the system back key.
     */
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
