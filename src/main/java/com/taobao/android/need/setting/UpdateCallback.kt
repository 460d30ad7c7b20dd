/*
 * Receives update-check results; only onPostExecute acts, parsing a successful response and, when
 * a newer version exists and the context is a settings view, sending that version to the view's
 * presenter.
 */
package com.taobao.android.need.setting

import android.content.Context
import com.alibaba.android.anynetwork.core.ANResponse
import com.alibaba.android.update.IUpdateCallback
import com.alibaba.android.update4mtl.UpdateInfoParser

class UpdateCallback : IUpdateCallback {
    override fun onPreExecute(context: Context) {
    }

    override fun execute(context: Context, extra: Any) {
    }

    override fun onPostExecute(context: Context?, extra: Any?) {
        if (context != null && extra != null && extra is ANResponse && extra.isSuccess) {
            val response = UpdateInfoParser.byte2Object(extra.byteData)
            // The cast to SettingContract.View depends on the context passed in being the settings
            // activity; any other context is ignored.
            if (response.hasUpdate && context is SettingContract.View) {
                val presenter = context.getPresenter()
                val newestVersion = response.updateInfo.version
                presenter.setNewestVersion(newestVersion)
            }
        }
    }
}
