/*
 * Receives the hot-keywords RPC result and pushes it to the presenter's view. On success the view
 * gets the response's keyword array, which may be null; on error it gets a toast and then an empty
 * list.
 */
package com.taobao.android.need.search

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedSearchResponse

class HotKeywordsCallback internal constructor(private val presenter: SearchPresenter) :
    ACDSRPCBizCallback<NeedSearchResponse>() {

    override fun onSuccess(response: NeedSearchResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: NeedSearchResponse?) {
        presenter.view.showHotKeywords(response?.hotKeywordArray)
    }

    override fun onError(error: ACDSError?) {
        // Falls back to the load_failed string when the error or its message is null.
        val msg = error?.errorMsg ?: NeedUtils.getString(R.string.load_failed)
        NeedUtils.toast(msg)
        // The view always gets a keyword result, even when the request fails.
        presenter.view.showHotKeywords(emptyList())
    }

}
