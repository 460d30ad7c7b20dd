/*
 * Sends the presenter back to step 3 when the add row is clicked.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View

class PreviousStepClickListener(private val owner: AnswerPostDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.presenter.showPreviousStep(3)
    }
}
