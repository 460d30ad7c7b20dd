/*
 * Handles the silent version check from the about screen; only onPostExecute does work. It parses
 * the response bytes, and when an update exists and the context is the about view, it passes the
 * new version string to that view's presenter. Any other context drops the result.
 */
package com.taobao.android.need.setting.aboutneed

import android.content.Context
import com.alibaba.android.anynetwork.core.ANResponse
import com.alibaba.android.update.IUpdateCallback

class VersionUpdateCallback : IUpdateCallback {
    override fun execute(context: Context, data: Any) {
    }

    override fun onPostExecute(context: Context?, data: Any?) {
        // Null input, other result types and results whose isSuccess is false are ignored.
        if (context != null && data != null && data is ANResponse && data.isSuccess) {
            val updateState = com.alibaba.android.update4mtl.UpdateInfoParser.byte2Object(data.byteData)
            if (updateState.hasUpdate && context is AboutNeedContract.View) {
                (context as AboutNeedContract.View).presenter
                        .setNewestVersion(updateState.updateInfo.version)
            }
        }
    }

    override fun onPreExecute(context: Context) {
    }
}
