/*
 * Forwards ACDS search results to SearchListBiz: a success goes to handleSuccess, and an error is
 * first delivered to the biz and then shown as a network-error toast.
 */
package com.taobao.android.need.search.searchlist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedSearchResponse

class SearchListCallback(private val biz: SearchListBiz) : ACDSRPCBizCallback<NeedSearchResponse>(){

	override fun onSuccess(response: NeedSearchResponse?) {
		biz.handleSuccess(response)
	}

	override fun onError(error: ACDSError?) {
		biz.deliverError(error)
		NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
	}
}
