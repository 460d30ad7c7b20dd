/*
 * Handles the server reply to an answer publish for the activity; both paths dismiss the progress
 * dialog, show a toast and report to AppMonitor. An error reports a failure tagged with the share
 * code and the login nick. A success goes through handlePublishResult, which either opens the
 * answer detail or returns RESULT_OK, depending on replyId.
 */
package com.taobao.android.need.answer

import android.support.v7.app.AppCompatActivity
import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.answerdetail.AnswerDetailActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.login4android.Login
import com.taobao.need.acds.response.AnswerPublishResponse

/** Callback of the answer publish request: toast and monitor.
 */
class AnswerPublishCallback(private val activity: AnswerActivity): ACDSRPCBizCallback<AnswerPublishResponse>() {

    override fun onSuccess(response: AnswerPublishResponse?) {
        // A null response throws here, because the non-null assertion runs before
        // handlePublishResult.
        handlePublishResult(response!!)
    }

    override fun onError(error: ACDSError?) {
        activity.mProgressDialog.dismiss()

        NeedUtils.toast(activity.resources.getString(R.string.need_network_error))

        AppMonitor.Alarm.commitFail("Page_AnswerDetail", "answer", AnswerActivity.shareCode(),
            "answer share item fail --- nick:${Login.getNick()}")
    }


    /**
     * @param result result from publish request result body
     */
    fun handlePublishResult(result: AnswerPublishResponse) {
        activity.mProgressDialog.dismiss()

        // A publish counts as successful only when both result and needId are present; otherwise
        // the server's resultMessage is toasted and the activity stays open.
        if (result.result == null || result.needId == null) {
            NeedUtils.toast(result.resultMessage)
        } else {
            NeedUtils.toast(activity.resources.getString(R.string.reply_publish_recommend_success))

            // A replyId of 0 opens the answer detail page for the new answer; any other replyId
            // only hands RESULT_OK back to the caller.
            if (activity.mPresenter.replyId == 0L) {
                NeedUtils.fromSpm(activity.getStepPublish()?.selfSpm())
                AnswerDetailActivity.start(activity, result.needId, result.result)
            } else {
                activity.setResult(AppCompatActivity.RESULT_OK)
            }
            activity.finish()
        }

        AppMonitor.Alarm.commitSuccess("Page_AnswerDetail", "answer")
    }
}
