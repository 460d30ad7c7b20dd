/*
 * Performs the settings screen's network work: feedback submission through FeedbackApi, with this
 * object as its listener, and app update checks. FeedbackApi reports back into onSuccess, onError
 * or onSystemError, each of which only shows a toast. checkUpdate bundles the device brand, model
 * and logged-in user id and hands the response to the caller's callback.
 */
package com.taobao.android.need.setting

import android.content.Context
import android.os.Build
import com.alibaba.android.update.IUpdateCallback
import com.alibaba.android.update4mtl.Update4mtl
import com.alibaba.android.update4mtl.UpdateParams
import com.taobao.android.need.R
import com.taobao.android.need.basic.business.feedback.FeedbackApi
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.login4android.Login
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class SettingBiz : IRemoteBaseListener {
    /**
     * Built with this object as its listener, so submission results arrive in the callbacks below.
     */
    private var mBusiness = FeedbackApi(this)

    fun uploadFeedback(feedback: String) {
        mBusiness.submitFeedback(feedback)
    }

    override fun onSuccess(requestType: Int, rep: MtopResponse?, data: BaseOutDo?, requestContext: Any?) {
        NeedUtils.toast(NeedUtils.getString(R.string.feedback_submit_success))
    }

    override fun onError(requestType: Int, rep: MtopResponse?, requestContext: Any?) {
        NeedUtils.toast(NeedUtils.getString(R.string.network_error))
    }

    /**
     * System errors get the same network-error toast as ordinary errors.
     */
    override fun onSystemError(requestType: Int, rep: MtopResponse?, requestContext: Any?) {
        onError(requestType, rep, requestContext)
    }

    fun checkUpdate(context: Context, callback: IUpdateCallback) {
        val params = UpdateParams()
        params.put("param_brand", Build.BRAND)
        params.put("param_model", Build.MODEL)
        params.put("param_user_id", Login.getUserId())
        Update4mtl.getInstance().checkUpdate(context, params, callback)
    }
}
