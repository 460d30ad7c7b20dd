package com.taobao.android.need.setting

import android.content.Context
import com.alibaba.android.anynetwork.core.b_2
import com.alibaba.android.update.IUpdateCallback
import com.alibaba.android.update4mtl.d

class UpdateCallback : IUpdateCallback {
    override fun onPreExecute(context: Context) {
    }

    override fun execute(context: Context, extra: Any) {
    }

    override fun onPostExecute(context: Context?, extra: Any?) {
        // Any other context or extra is ignored, and the shown version stays unchanged.
        if (context != null && extra != null && extra is b_2 && extra.a()) {
            val response = d.byte2Object(extra.b())
            // The presenter can be reached only through the settings view.
            if (response.a && context is SettingContract.View) {
                val presenter = context.getPresenter()
                val newestVersion = response.b.c
                presenter.setNewestVersion(newestVersion)
            }
        }
    }
}
