/*
 * Handles the reply to a need-publish RPC for the post-need screen. Both outcomes first dismiss
 * the activity's progress dialog, then show a toast and report to AppMonitor. On success it may
 * also invite tagged users and open the new need's detail page, then it closes the activity with
 * RESULT_OK.
 */
package com.taobao.android.need.postneed

import android.app.Activity

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.login4android.Login
import com.taobao.need.acds.response.NeedPublishResponse

class PublishCallback(private val activity: PostNeedActivity, private val userTags: String?) : ACDSRPCBizCallback<NeedPublishResponse>() {
    override fun onError(error: ACDSError?) {
        activity.progressDialog.dismiss()
        NeedUtils.toast(NeedUtils.getString(R.string.post_need_failed))
        AppMonitor.Alarm.commitFail("Page_PostNeed", "post", "-2", "publish need fail --- nick:" + Login.getNick())
    }

    override fun onSuccess(response: NeedPublishResponse?) {
        onPublished(response)
    }

    fun onPublished(res: NeedPublishResponse?) {
        activity.progressDialog.dismiss()
        // A null response gives need id 0, which is still used for the invitation and the detail
        // page.
        val needId = res?.needId ?: 0L
        if (userTags != null) {
            activity.inviteAnswer(needId, userTags)
        }
        NeedUtils.toast(NeedUtils.getString(R.string.post_need_success))
        // When editing, it only returns to the caller; a new post opens its detail page.
        if (!activity.isEdit) {
            NeedUtils.fromSpm(activity.selfSpm())
            NeedDetailActivity.start(activity, needId, Login.getUserId().toLong())
        }
        AppMonitor.Alarm.commitSuccess("Page_PostNeed", "post")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
