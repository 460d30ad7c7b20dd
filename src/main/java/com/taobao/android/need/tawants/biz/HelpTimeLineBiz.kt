/*
 * Loads pages of the type 0 timeline from ITaskRenderService for the logged-in user and turns each
 * feed's need into an AllTimeLineDTO. One request object is built here and reused: prepareRequest
 * rewinds its cursor fields to 0, and handleResponse moves them forward from each reply that has
 * feeds. HelpTimeLineCallback passes replies and errors back into this biz.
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
class HelpTimeLineBiz : BaseListBiz<NeedTimeLineRenderRequest, TaskDetailResponse, AllTimeLineDTO>() {

    init {
        // type is set only here and prepareRequest leaves it alone, so it stays 0 across
        // refreshes.
        request = NeedTimeLineRenderRequest().apply {
            this.type = 0
            this.userId = ParseUtils.parseLong(Login.getUserId())
            this.needId = 0
            this.timeStamp = 0
            this.recommendTimeStamp = 0
            this.recommendNeedOffset2 = 0
        }
    }

    override fun createCallback(): ACDSRPCBizCallback<TaskDetailResponse> {
        return HelpTimeLineCallback(this)
    }

    override fun doRequest(request: NeedTimeLineRenderRequest, callback: ACDSRPCBizCallback<TaskDetailResponse>) {
        NeedUtils.buildService(ITaskRenderService::class.java).renderNeedTimeLineAcds(request, callback)
    }

    /**
     * For a reply with feeds, timeLineId goes to needId and recommendNeedOffset2, and timestamp
     * goes to both timeStamp and recommendTimeStamp. For example, timeLineId 57 with timestamp
     * 1000 sets needId 57, timeStamp 1000, recommendTimeStamp 1000 and recommendNeedOffset2 57. An
     * empty or null reply leaves the cursor as it was.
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
        // A null response or null feeds list gives an empty list, not null.
        return response?.feeds?.map {
            TimeLineDtoConverter.convertToAllTimeLineDTO(AllTimeLineDTO(), it.need)
        } ?: arrayListOf()
    }

    /**
     * Rereads the user id from Login on every reset, so a change of account is picked up.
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
