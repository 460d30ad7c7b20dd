/*
 * Message-send callback that discards every result it is given.
 */
package com.taobao.android.need.offerbpu

import com.taobao.tao.powermsg.common.IPowerMsgCallback

object NoopPowerMsgCallback : IPowerMsgCallback {

    override fun onResult(code : Int, extra : MutableMap<String, Any>?, data : Array<out Any>?) {
        //ignore
    }
}
