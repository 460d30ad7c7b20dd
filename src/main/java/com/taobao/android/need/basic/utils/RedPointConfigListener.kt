/*
 * Handles an Orange config update by reading that namespace's "red_point" value and passing it to
 * RedPointManager.
 */
package com.taobao.android.need.basic.utils

import com.taobao.android.need.basic.bottombar.BottomBar
import com.taobao.orange.OrangeConfig
import com.taobao.orange.OrangeConfigListenerV1

/**
 * Orange配置更新后再应用红点数据
 */
internal class RedPointConfigListener(private val manager: RedPointManager, private val bottomBar: BottomBar) : OrangeConfigListenerV1 {
    override fun onConfigUpdate(namespace: String?, isUpdateFromServer: Boolean) {
        // Reads from the namespace named in the callback, with an empty-string default.
        val configValue =
            OrangeConfig.getInstance().getConfig(namespace, "red_point", "")
        manager.applyRedPointJson(bottomBar, configValue)
    }
}
