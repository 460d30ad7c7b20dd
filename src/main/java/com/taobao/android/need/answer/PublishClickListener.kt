package com.taobao.android.need.answer

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * Publish confirm callback: publishes the tiles collected by the publish step.
 */
class PublishClickListener(
    private val activity: AnswerActivity
): NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        // Requires the publish step to exist. If getStepPublish() returns null, the !! throws
        // before anything is published.
        activity.publishReply(activity.getStepPublish()?.collectTileContents()!!)
    }

}
