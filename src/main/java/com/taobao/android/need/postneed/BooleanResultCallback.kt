package com.taobao.android.need.postneed

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback

internal class BooleanResultCallback : ACDSRPCBizCallback() {

    override fun onError(error: ACDSError?) {

    }

    override fun onSuccess(obj: Any?) {
        // A null result passes through as null; any other non-Boolean type fails the cast.
        this@BooleanResultCallback.onBooleanResult(obj as Boolean?)
    }

    fun onBooleanResult(bool: Boolean?){

    }

}
