/*
 * Handles the server reply to a reply publish for the activity; both paths dismiss the progress
 * dialog, show a toast and report to AppMonitor. An error reports a failure tagged with the need
 * code and the login nick. A success goes through handleReplyResult, which decides whether the
 * activity finishes.
 */
package com.taobao.android.need.answer

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.login4android.Login
import com.taobao.need.acds.response.AnswerPublishResponse

/** Callback of the reply publish request: toast and monitor.
 */
class ReplyPublishCallback(private val activity: AnswerActivity): ACDSRPCBizCallback<AnswerPublishResponse>() {
    override fun onSuccess(response: AnswerPublishResponse?) {
        // A null response throws at the non-null assertion before any handling.
        handleReplyResult(response!!)
    }

    override fun onError(error: ACDSError?) {
        activity.mProgressDialog.dismiss()

        NeedUtils.toast(activity.resources.getString(R.string.need_network_error))

        AppMonitor.Alarm.commitFail("Page_AnswerDetail", "answer", AnswerActivity.needCode(),
            "answer need fail --- nick:${Login.getNick()}")
    }



    fun handleReplyResult(result: AnswerPublishResponse) {
        activity.mProgressDialog.dismiss()

        // Only result is checked here; unlike the answer publish callback, needId is not required.
        if (result.result == null) {
            NeedUtils.toast(result.resultMessage)
        } else {
            NeedUtils.toast(activity.resources.getString(R.string.reply_publish_reply_success))

            // The reply result goes back to the caller with RESULT_OK, under the key from
            // getSucceedResultKey.
            activity.setResult(AppCompatActivity.RESULT_OK, Intent().apply { putExtra(AnswerActivity.getSucceedResultKey()
                , result.result) })
            activity.finish()
        }

        AppMonitor.Alarm.commitSuccess("Page_AnswerDetail", "answer")
    }
}
