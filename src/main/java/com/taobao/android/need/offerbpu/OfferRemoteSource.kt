/*
 * Performs the remote work for one offer. It renders and publishes the item through
 * IBuyOperateService, queues picture files with FileUploadMgr, and sends a push message on a
 * topic. Every request starts from the same five ids, each stored as 0 when null. The topic is set
 * only through ItemPublishCallback, which renderPublishItem uses, so sendTopicMessage does nothing
 * until a render response has supplied a non-blank topic id.
 */
package com.taobao.android.need.offerbpu

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.vm.OfferFeed
import com.taobao.need.acds.item.dto.PublishSkuDTO
import com.taobao.need.acds.item.request.ItemPublishRequest
import com.taobao.need.acds.item.response.ItemPublishResponse
import com.taobao.need.acds.response.OperateResponse
import com.taobao.need.acds.service.IBuyOperateService
import mtopsdk.mtop.upload.DefaultFileUploadListener
import mtopsdk.mtop.upload.FileUploadMgr
import mtopsdk.mtop.upload.domain.UploadFileInfo

class OfferRemoteSource(bpuId : Long?, picId : Long?, userId : Long?, answerId : Long?, itemId : Long?) {
    private val bpuId : Long
    private val picId : Long
    private val userId : Long
    private val answerId : Long
    private val itemId : Long
    /**
     * Written by ItemPublishCallback and read by sendTopicMessage.
     */
    internal var mTopic : String? = null

    init {
        this.bpuId = bpuId ?: 0L
        this.picId = picId ?: 0L
        this.userId = userId ?: 0L
        this.answerId = answerId ?: 0L
        this.itemId = itemId ?: 0L
    }

    /**
     * The wrapper stores the response's topic id on this source before the success lambda runs.
     */
    fun renderPublishItem(success : (ItemPublishResponse?) -> Unit, fail : (String?) -> Unit) {
        val callbackWrapper = ItemPublishCallback(this, success, fail)
        val service = NeedUtils.buildService(IBuyOperateService::class.java)
        service.renderPublishItemAcds(buildPublishRequest(), NeedUtils.wrap(callbackWrapper))
    }

    fun publishItem(callback : ACDSRPCBizCallback<OperateResponse>,
                    pics : List<String>?,
                    skuList : List<PublishSkuDTO>?,
                    expireType : Int?,
                    expireTime : Int?,
                    stockType : Int?,
                    price : Double?,
                    quantity : Int?,
                    isSyncGlobalBuyer : Boolean?,
                    recommendReason : String?,
                    country : String?,
                    city : String?) {
        val request = buildPublishRequest().apply {
            this.pics = JSONObject.toJSONString(pics)
            // Null expiry and stock values are sent as 0.
            this.expireType = expireType ?: 0
            this.expireTime = expireTime ?: 0
            this.stockType = stockType ?: 0
            // Price and quantity are used only when both are non-zero. Otherwise a non-empty SKU
            // list is sent as JSON. For example, price 9.9 with quantity 0 and two SKUs sends the
            // SKUs, and with no SKUs neither is set.
            if (price ?: 0.0 != 0.0 && quantity ?: 0 != 0) {
                this.price = price ?: 0.0
                this.quantity = quantity ?: 0
            } else if (skuList != null && !skuList.isEmpty()) {
                this.skus = JSONObject.toJSONString(skuList)
            }
            this.isCurrentSync = isSyncGlobalBuyer ?: false
            // Country, city and recommendation reason are sent only when syncing is on.
            if (this.isCurrentSync) {
                this.country = country
                this.city = city
                this.recommendReason = recommendReason
            }
        }

        val service = NeedUtils.buildService(IBuyOperateService::class.java)
        service.publishItemAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * Queues the file under the bizCode "need", and the listener receives the upload outcome.
     */
    fun uploadPicture(listener : DefaultFileUploadListener, path : String) {
        FileUploadMgr.getInstance().run {
            val uploadParam = UploadFileInfo().apply {
                filePath = path
                bizCode = "need"
            }
            addTask(uploadParam, listener)
        }
    }

    /**
     * Each call builds a fresh request carrying only the five ids, and publishItem fills in the
     * rest.
     */
    private fun buildPublishRequest() : ItemPublishRequest {
        return ItemPublishRequest().apply {
            bpuId = this@OfferRemoteSource.bpuId
            picId = this@OfferRemoteSource.picId
            userId = this@OfferRemoteSource.userId
            answerId = this@OfferRemoteSource.answerId
            itemId = this@OfferRemoteSource.itemId

        }
    }

    /**
     * busiExt packs the five ids as a query string. For example, it becomes
     * bpuId=5&picId=0&userId=7&answerId=0&itemId=0 when picId, answerId and itemId were null.
     */
    fun sendTopicMessage(bpuName : String?) {
        if (!mTopic.isNullOrBlank()) {
            val msg = com.taobao.tao.powermsg.common.PowerMessage()
            msg.bizCode = 10005
            msg.type = 9
            msg.topic = this.mTopic
            msg.needAck = true
            val busiExt = "bpuId=$bpuId&picId=$picId&userId=$userId&answerId=$answerId&itemId=$itemId"
            val content : String = JSON.toJSONString(OfferFeed.convert(bpuName, busiExt))
            // The payload is the UTF-8 bytes of the JSON of the OfferFeed built from the name and
            // busiExt.
            msg.data = content.toByteArray()
            com.taobao.tao.powermsg.common.PowerMsgService.sendMessage(9, msg, NoopPowerMsgCallback, null)
        }
    }
}
