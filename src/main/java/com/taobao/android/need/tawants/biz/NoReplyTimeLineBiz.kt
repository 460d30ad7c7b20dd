/*
 * Same paging flow as the other timeline bizes, but asks ITaskRenderService for the type 2
 * timeline, and NoReplyTimeLineCallback carries results back. The one request object is rewound to
 * cursor 0 by prepareRequest and advanced by handleResponse from each reply that has feeds. Each
 * feed's need is converted to an AllTimeLineDTO.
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

class NoReplyTimeLineBiz : BaseListBiz<NeedTimeLineRenderRequest, TaskDetailResponse, AllTimeLineDTO>() {

    init {
        // Only this block sets type to 2, and prepareRequest never touches it, so refreshes keep
        // asking for the same timeline.
        request = NeedTimeLineRenderRequest().apply {
            this.type = 2
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.needId = 0
            this.timeStamp = 0
            this.recommendTimeStamp = 0
            this.recommendNeedOffset2 = 0
        }
    }

    override fun createCallback(): ACDSRPCBizCallback<TaskDetailResponse> {
        return NoReplyTimeLineCallback(this)
    }

    override fun doRequest(request: NeedTimeLineRenderRequest, callback: ACDSRPCBizCallback<TaskDetailResponse>) {
        NeedUtils.buildService(ITaskRenderService::class.java).renderNeedTimeLineAcds(request, callback)
    }

    /**
     * A reply with feeds copies timeLineId into needId and recommendNeedOffset2, and timestamp
     * into timeStamp and recommendTimeStamp. For example, id 8 with timestamp 500 gives 8, 500,
     * 500 and 8. A null or empty reply changes nothing.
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
        // Null response or feeds yields an empty list.
        return response?.feeds?.map {
            TimeLineDtoConverter.convertToAllTimeLineDTO(AllTimeLineDTO(), it.need)
        } ?: arrayListOf()
    }

    /**
     * Takes the current Login user id again and zeroes all four cursor fields.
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
