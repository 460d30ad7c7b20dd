/*
 * RPC callback expecting a Boolean result; a successful reply, which may be null, is passed on to
 * onBooleanResult.
 */
package com.taobao.android.need.postneed

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback

internal class BooleanResultCallback : ACDSRPCBizCallback<Boolean>() {

    override fun onError(error: ACDSError?) {

    }

    override fun onSuccess(result: Boolean?) {
        onBooleanResult(result)
    }

    fun onBooleanResult(result: Boolean?){

    }

}
