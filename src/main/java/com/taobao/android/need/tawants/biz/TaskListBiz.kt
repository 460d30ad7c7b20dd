/*
 * Pages through ITaskRenderService's task list with a plain offset cursor, mapping each feed's
 * need to an AllTimeLineDTO. The single request starts at offset 1, prepareRequest puts it back to
 * 1, and handleResponse advances it from each reply that has feeds. TaskListCallback hands replies
 * and errors back here.
 */
package com.taobao.android.need.tawants.biz

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listmvvm.BaseListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.tawants.util.TimeLineDtoConverter
import com.taobao.need.acds.dto.AllTimeLineDTO
import com.taobao.need.acds.request.AbsNeedRequest
import com.taobao.need.acds.response.TaskDetailResponse
import com.taobao.need.acds.service.ITaskRenderService

class TaskListBiz : BaseListBiz<AbsNeedRequest, TaskDetailResponse, AllTimeLineDTO>() {
    init {
        this.request = AbsNeedRequest().apply {
            this.offset = 1
        }
    }

    override fun createCallback(): ACDSRPCBizCallback<TaskDetailResponse> {
        return TaskListCallback(this)
    }

    override fun doRequest(request: AbsNeedRequest, callback: ACDSRPCBizCallback<TaskDetailResponse>) {
        NeedUtils.buildService(ITaskRenderService::class.java).renderTaskListAcds(request, callback)
    }

    /**
     * The next offset comes from the server's reply, not from counting items. A reply with offset
     * 21 makes the next request ask for 21, a missing offset falls back to 1, and an empty reply
     * leaves the offset unchanged.
     */
    override fun handleResponse(request: AbsNeedRequest?, response: TaskDetailResponse?) {
        if (!isLastPage(response)) {
            request?.apply {
                this.offset = response?.offset ?: 1
            }
        }
    }

    // true when the response carries no feeds
    override fun isLastPage(response: TaskDetailResponse?): Boolean {
        return response?.feeds?.isEmpty() ?: true
    }

    override fun parseItems(response: TaskDetailResponse?): List<AllTimeLineDTO> {
        return response?.feeds?.map {
            TimeLineDtoConverter.convertToAllTimeLineDTO(AllTimeLineDTO(), it.need)
        } ?: arrayListOf()
    }

    override fun prepareRequest(request: AbsNeedRequest?) {
        request?.apply {
            this.offset = 1
        }
    }

}
