/*
 * Holds the request ids for one buyer BPU page, fetches its detail through IBpuRenderService, and
 * flattens the reply into the ordered rows the list shows. requestDetail passes a DetailCallback,
 * which stores the reply and calls extract on cells. As a result, cells and hiddenOffers change
 * only after a reply arrives. operateTrade reuses the ids held in request for trade actions.
 */
package com.taobao.android.need.buyerbpu

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.buyerbpu.vm.BBCellData
import com.taobao.android.need.buyerbpu.vm.Heat
import com.taobao.android.need.buyerbpu.vm.Info
import com.taobao.android.need.buyerbpu.vm.Offer
import com.taobao.android.need.buyerbpu.vm.OfferHint
import com.taobao.android.need.buyerbpu.vm.OtherBuyerOffer
import com.taobao.need.acds.answer.request.BpuRequest
import com.taobao.need.acds.answer.response.SellerBpuDetailResponse
import com.taobao.need.acds.request.TradeRelateRequest
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.IBpuRenderService
import com.taobao.need.acds.service.IBuyOperateService
import kotlin.properties.Delegates

class BuyerBpuModel(bpuId: Long, picId: Long, answerId: Long, userId: Long, itemId: Long) {

    // offers beyond this count go to hiddenOffers instead of the visible list
    private val previewCount = 4
    /**
     * Rows in display order; extract rebuilds this same list in place rather than replacing it.
     */
    val cells = arrayListOf<BBCellData>()
    /**
     * Offers past the preview count, kept out of cells; extract adds a load row to cells whenever
     * any land here.
     */
    val hiddenOffers = arrayListOf<BBCellData>()
    var response: SellerBpuDetailResponse? = null
    /**
     * Assigned once in init; Delegates.notNull would throw on a read before assignment, which init
     * rules out.
     */
    var request: BpuRequest by Delegates.notNull()

    init {
        request = BpuRequest().apply {
            this.bpuId = bpuId
            this.picId = picId
            this.answerId = answerId
            this.userId = userId
            this.itemId = itemId
        }
    }

    fun requestDetail(success: (SellerBpuDetailResponse?) -> Unit, fail: () -> Unit) {
        NeedUtils.buildService(IBpuRenderService::class.java)
                .renderSellerBpuDetailAcds(request,
                        NeedUtils.wrap(DetailCallback(this, success, fail)))
    }

    /**
     * Clears both lists first, so each call replaces earlier rows. With a null response, only the
     * no-offer row is added, plus a heat row of nulls, because null != 0 is true.
     */
    internal fun extract(list: MutableList<BBCellData>, response: SellerBpuDetailResponse?) {
        list.clear()
        hiddenOffers.clear()
        response?.bpu?.let {
            list.add(BBCellData.createInfoCell(Info.fromAnswerTile(it)))
        }
        response?.item?.description?.let {
            list.add(BBCellData.createDescCell(it))
        }
        // Only item status 2 or 3 shows offers; if item is null here, this section adds nothing,
        // not even the no-offer row.
        when (response?.maishouItemStatus) {
            2, 3 -> response?.item?.also {
                list.add(BBCellData.createOfferHintCell(OfferHint.convert(it)))
                if (it.skus?.isNotEmpty() == true) {
                    // With five skus, indexes 0 to 3 go into cells and index 4 into hiddenOffers,
                    // and the size check below then appends one load row.
                    for (i in 0..it.skus.size - 1) {
                        val sku = it.skus[i]
                        if (i > previewCount - 1) {
                            hiddenOffers.add(BBCellData.createOfferCell(Offer.convert(sku)))
                        } else {
                            list.add(BBCellData.createOfferCell(Offer.convert(sku)))
                        }
                    }
                    if (it.skus.size > previewCount) {
                        list.add(BBCellData.createOfferLoadCell())
                    }
                } else {
                    // Without skus, one offer row under a fixed label carries the item's own
                    // quantity and price; a null quantity becomes 0 and a null price stays null.
                    list.add(BBCellData.createOfferCell(Offer("统一型号", it.quantity?.toInt() ?: 0, it.price?.toDouble()?.toString())))
                }
            }
            else -> list.add(BBCellData.createNoOfferCell())
        }
        // The heat row is skipped only when all three counts equal 0.
        if (response?.qiugouCnt != 0 || response?.itemCnt != 0 || response?.sellCnt != 0) {
            list.add(BBCellData.createHeatCell(Heat(response?.qiugouCnt, response?.itemCnt, response?.sellCnt)))
        }
        response?.recommendItem?.let {
            if (it.isNotEmpty()) {
                list.add(BBCellData.createOtherBuyerHeaderCell())
                // Recommendations are numbered from 1 and wrapped between a header row and a
                // footer row.
                for (i in 0..it.size - 1) {
                    val recommend = it[i]
                    list.add(BBCellData.createOtherBuyerOfferCell(OtherBuyerOffer.convert(i + 1, recommend)))
                }
                list.add(BBCellData.createOtherBuyerFooterCell())
            }
        }
    }

    /**
     * A null subType is sent as 0; itemId is not copied into the trade request.
     */
    fun operateTrade(type: Int, subType: Int?, callback: ACDSRPCBizCallback<OperateResponse>) {
        NeedUtils.buildService(IBuyOperateService::class.java)
                .operateAcds(TradeRelateRequest().apply {
                    this.type = type
                    this.subType = subType ?: 0
                    this.bpuId = request.bpuId
                    this.picId = request.picId
                    this.answerId = request.answerId
                    this.userId = request.userId
                }, NeedUtils.wrap(callback))
    }
}
