/*
 * Stateless singleton that toasts that camera permission was refused.
 */
package com.taobao.android.need.homepage

import com.taobao.android.need.basic.utils.NeedUtils

object DeniedCameraRunnable : Runnable {

    override fun run() {
        NeedUtils.toast("您拒绝了授权摄像头权限")
    }
}
