/*
 * Pages the type 1 timeline from ITaskRenderService for the logged-in user and maps each feed's
 * need to an AllTimeLineDTO. Replies come back through TaskDetailCallback rather than a callback
 * named for this biz. The shared request object is rewound by prepareRequest and moved forward by
 * handleResponse.
 */
package com.taobao.android.need.tawants.biz

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listmvvm.BaseListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.tawants.util.TimeLineDtoConverter
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.AllTimeLineDTO
import com.taobao.need.acds.request.NeedTimeLineRenderRequest
import com.taobao.need.acds.response.TaskDetailResponse
import com.taobao.need.acds.service.ITaskRenderService

/**
 * 网络请求
 */
class RecommendTimeLineBiz : BaseListBiz<NeedTimeLineRenderRequest, TaskDetailResponse, AllTimeLineDTO>() {

    init {
        // type 1 is fixed here, because prepareRequest resets only the user and cursor fields.
        request = NeedTimeLineRenderRequest().apply {
            this.type = 1
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.needId = 0
            this.timeStamp = 0
            this.recommendTimeStamp = 0
            this.recommendNeedOffset2 = 0
        }
    }

    override fun createCallback(): ACDSRPCBizCallback<TaskDetailResponse> {
        return TaskDetailCallback(this)
    }

    override fun doRequest(request: NeedTimeLineRenderRequest, callback: ACDSRPCBizCallback<TaskDetailResponse>) {
        NeedUtils.buildService(ITaskRenderService::class.java).renderNeedTimeLineAcds(request, callback)
    }

    /**
     * When feeds are present, timeLineId fills needId and recommendNeedOffset2, and timestamp
     * fills timeStamp and recommendTimeStamp. For example, id 12 with timestamp 3000 sets 12,
     * 3000, 3000 and 12. A reply without feeds keeps the old cursor.
     */
    override fun handleResponse(request: NeedTimeLineRenderRequest?, response: TaskDetailResponse?) {
        if (!isLastPage(response)) {
            request?.apply {
                this.needId = response?.timeLineId ?: 0
                this.timeStamp = response?.timestamp ?: 0
                this.recommendTimeStamp = response?.timestamp ?: 0
                this.recommendNeedOffset2 = response?.timeLineId?.toInt() ?: 0
            }
        }
    }

    // true when the response carries no feeds
    override fun isLastPage(response: TaskDetailResponse?): Boolean {
        return response?.feeds?.isEmpty() ?: true
    }

    override fun parseItems(response: TaskDetailResponse?): List<AllTimeLineDTO> {
        // Gives an empty list if the response or its feeds are null.
        return response?.feeds?.map {
            TimeLineDtoConverter.convertToAllTimeLineDTO(AllTimeLineDTO(), it.need)
        } ?: arrayListOf()
    }

    /**
     * Refreshes userId from Login and sets every cursor field back to 0.
     */
    override fun prepareRequest(request: NeedTimeLineRenderRequest?) {
        request?.apply {
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.needId = 0
            this.timeStamp = 0
            this.recommendTimeStamp = 0
            this.recommendNeedOffset2 = 0
        }
    }

}
