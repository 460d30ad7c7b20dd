/*
 * Wraps the update library call: checkVersion sends the device brand, the model and the logged-in
 * user id as parameters, and the given callback receives the outcome.
 */
package com.taobao.android.need.setting.aboutneed

import android.content.Context
import android.os.Build
import com.alibaba.android.update.IUpdateCallback
import com.alibaba.android.update4mtl.Update4mtl
import com.taobao.login4android.Login

class UpdateRequester {

    fun checkVersion(context: Context, callback: IUpdateCallback) {
        val params = com.alibaba.android.update4mtl.UpdateParams()
        params.put("param_brand", Build.BRAND)
        params.put("param_model", Build.MODEL)
        params.put("param_user_id", Login.getUserId())
        Update4mtl.getInstance().checkUpdate(context, params, callback)
    }
}
