/*
 * Sends a hot-keywords request through a service built by NeedUtils, passing the caller's callback
 * after NeedUtils.wrap.
 */
package com.taobao.android.need.search

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.need.acds.service.INeedSearchService

class HotKeywordsBiz {

    fun requestHotKeywords(callback: ACDSRPCBizCallback<NeedSearchResponse>) {
        // A new NeedSearchRequest is made for each call; run makes it this, which is passed as the
        // request.
        NeedSearchRequest().run {
            NeedUtils.buildService(INeedSearchService::class.java)
                .getHotKeywordsAcds(this, NeedUtils.wrap(callback))
        }
    }

}
