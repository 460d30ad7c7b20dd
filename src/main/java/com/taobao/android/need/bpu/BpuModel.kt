/*
 * Holds the request ids and the last detail response for one detail page, and flattens that
 * response into the item list the adapter shows. loadDetail sends the request; BpuDetailCallback
 * stores the response and calls extract before the listener runs. fillAnswers later swaps the
 * answers between hot and time order in place, relying on the count that extract recorded. operate
 * and checkUserCanBuy reuse the same ids for separate calls.
 */
package com.taobao.android.need.bpu

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.android.need.bpu.vm.BpuItemData
import com.taobao.android.need.bpu.vm.ItemAnswer
import com.taobao.android.need.bpu.vm.ItemFooter
import com.taobao.android.need.bpu.vm.ItemHeader
import com.taobao.android.need.bpu.vm.ItemMain
import com.taobao.need.acds.answer.dto.AnswerCardDTO
import com.taobao.need.acds.answer.request.BpuRequest
import com.taobao.need.acds.answer.response.BpuDetailResponse
import com.taobao.need.acds.request.TradeRelateRequest
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.IBpuRenderService
import com.taobao.need.acds.service.IBuyOperateService
import kotlin.properties.Delegates

class BpuModel(bpuId: Long, picId: Long, answerId: Long, userId: Long, itemId: Long, blockId: Long, other: String?) {

    companion object {
        /**
         * Sort types for fillAnswers; any value other than HOT selects time order.
         */
        const val HOT : Int = 0
        const val TIME : Int = 1
    }

    var response: BpuDetailResponse? = null
    /**
     * Only changed in place, by being cleared and refilled, so a reference held elsewhere sees
     * each rebuild.
     */
    var itemList: ArrayList<BpuItemData> = arrayListOf()
        private set
    /**
     * Number of answer rows currently after the header; fillAnswers removes exactly this many
     * before inserting.
     */
    private var shownAnswers: Int = 0
    var request: BpuRequest by Delegates.notNull()

    init {
        this.request = BpuRequest()
        request.bpuId = bpuId
        request.picId = picId
        request.answerId = answerId
        request.userId = userId
        request.itemId = itemId
        request.blockId = blockId
        request.paramString = other
    }

    fun loadDetail(listener : (BpuDetailResponse?) -> Unit){
        NeedUtils.buildService(IBpuRenderService::class.java).renderBpuDetailAcds(request, NeedUtils.wrap(BpuDetailCallback(this, listener)))
    }

    internal fun extract(itemList: MutableList<BpuItemData>, response: BpuDetailResponse?) {
        itemList.clear()
        // Reset so the count stays 0 when the new response has no answer section.
        shownAnswers = 0

        response?.bpu?.apply {
            itemList.add(BpuItemData.ofMain(ItemMain.fromAnswerTile(this)))
        }
        response?.topAnswer?.apply {
            itemList.add(BpuItemData.ofAnswer(ItemAnswer.fromCard(this)))
        }

        // The header and hot answers are added only when both lists exist, so fillAnswers can
        // later switch to either one.
        if (null != response?.answersbyHot && null != response?.answersbyTime) {
            itemList.add(BpuItemData.ofHeader(ItemHeader(NeedUtils.getString(R.string.bpu_item_header),
                    NeedUtils.getColor(R.color.colorPrimary), NeedUtils.getColor(R.color.need_color_black_33))))
            response?.answersbyHot?.forEach {
                itemList.add(BpuItemData.ofAnswer(ItemAnswer.fromCard(it)))
            }
            // With bpu and topAnswer present and 5 hot answers, the header sits at index 2, the
            // answers fill 3 to 7, and this becomes 5.
            shownAnswers = response?.answersbyHot?.size ?: 0
        }

        response?.relateUsers?.apply {
            itemList.add(BpuItemData.ofFooter(ItemFooter.create(this, response.userCount)))
        }

        response?.relateTags?.apply {
            itemList.add(BpuItemData.ofTags(this))
        }

        response?.relateBpus?.apply {
            // The hint row appears only when related items exist, followed by one grid item for
            // each.
            itemList.add(BpuItemData.ofHint(NeedApplication.sApplication.getString(R.string.bpu_item_hint)))
            this.forEach {
                itemList.add(BpuItemData.ofBpu(BpuGridItemData.fromAnswerTile(it, true)))
            }
        }
    }

    /**
     * Replaces the answers shown after the header with the chosen list. The header must exist.
     * With the header at 2, the chosen answers are written from index 3 onwards.
     * Returns the count written, or 0 when the list is missing.
     */
    fun fillAnswers(sortType: Int):Int {
        var start : Int = itemList.indexOfFirst { BpuItemData.ItemDataType.HEADER == it.type }  // 头部位置, 回答从其后开始填充
        val answers: List<AnswerCardDTO>? = if (HOT == sortType) {
            response?.answersbyHot
        } else {
            response?.answersbyTime
        }
        if (answers != null) {
            // Removes the previously shown answers first: with the header at 2 and 5 shown,
            // indices 3 to 7 are cleared, then the new list goes in at 3.
            itemList.subList(start + 1, start + 1 + shownAnswers).clear()
            itemList.addAll(start + 1, answers.map { BpuItemData.ofAnswer(ItemAnswer.fromCard(it)) })
            shownAnswers = answers.size
        }
        return answers?.size ?: 0
    }

    fun operate(type: Int, callback: ACDSRPCBizCallback<OperateResponse>){
        // Only the four ids are copied; itemId, blockId and paramString are not sent.
        val relateRequest: TradeRelateRequest = TradeRelateRequest()
        relateRequest.type = type
        relateRequest.bpuId = request.bpuId
        relateRequest.picId = request.picId
        relateRequest.answerId = request.answerId
        relateRequest.userId = request.userId

        NeedUtils.buildService(IBuyOperateService::class.java).operateAcds(relateRequest, NeedUtils.wrap(callback))
    }

    /**
     * 检查用户是否可以购买
     */
    fun checkUserCanBuy(callback: ACDSRPCBizCallback<BpuDetailResponse>) {
        // The callback gets the raw response; unlike loadDetail, nothing here updates response or
        // itemList.
        NeedUtils.buildService(IBpuRenderService::class.java).checkUserCanBuyAcds(request, NeedUtils.wrap(callback))
    }
}
