package com.taobao.android.need.setting.aboutneed

import android.content.Context
import android.os.Build
import com.alibaba.android.update.IUpdateCallback
import com.alibaba.android.update4mtl.b_2
import com.taobao.login4android.Login

class UpdateRequester {

    /**
     * Brand, model and logged-in user id go with the request, and the callback receives the
     * result.
     */
    fun checkVersion(context: Context, callback: IUpdateCallback) {
        val params = com.alibaba.android.update4mtl.c()
        params.a("param_brand", Build.BRAND)
        params.a("param_model", Build.MODEL)
        params.a("param_user_id", Login.getUserId())
        b_2.getInstance().a(context, params, callback)
    }
}
