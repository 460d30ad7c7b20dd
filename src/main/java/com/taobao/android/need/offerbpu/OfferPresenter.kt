/*
 * Drives the offer page. start shows a progress dialog and asks the remote source to render the
 * item. uploadOfferData first starts uploads for local picture files and publishes right away only
 * when none were started. Each PicUploadListener gets the shared pending counter and every publish
 * argument. mIsUploaded is written from the publish result and blocks further submissions. The go2
 * methods and locate just forward to the view.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.io.File
import kotlin.jvm.internal.Ref

class OfferPresenter(view: OfferContract.View,
                     bpuId: Long?,
                     picId: Long?,
                     userId: Long?,
                     answerId: Long?,
                     itemId: Long?) : OfferContract.Presenter {

    /**
     * The two handlers receive this presenter and are passed to the render call as its success and
     * failure functions.
     */
    override fun start() {
        mView.showProgressDlg(true)
        dataSource.renderPublishItem(StartResponseHandler(this), StartErrorHandler(this))
    }

    /**
     * Null ids are stored as 0 inside OfferRemoteSource.
     */
    private val dataSource: OfferRemoteSource = OfferRemoteSource(bpuId, picId, userId, answerId, itemId)

    var mView: OfferContract.View = view

    /**
     * Runs after mView is assigned, because property initialisers and init blocks run in
     * declaration order.
     */
    init {
        mView.setPresenter(this)
    }

    /**
     * Set from the publish result's success flag. While it is true, uploadOfferData returns at
     * once.
     */
    var mIsUploaded: Boolean = false

    /**
     * expireType and expireTime are written by ExpirationDialogClickListener and read back by
     * PublishConfirmListener when the offer is submitted.
     */
    var expireType: Int? = null

    var expireTime: Int? = null

    /**
     * Sent in the publish request as stockType, where null becomes 0.
     */
    var deliveryType: Int? = null

    /**
     * The product the offer is for, kept from the render response; publishing waits for it.
     */
    var bpuInfo: AnswerTileDTO? = null

    override fun uploadOfferData(picList: List<OfferPicData>?,
                                 skuList: List<PublishSkuDTO>?,
                                 expireType: Int?,
                                 expireTime: Int?,
                                 deliveryType: Int?,
                                 price: Double?,
                                 inventory: Int?,
                                 isCurrentSync: Boolean?,
                                 recommendReason: String?,
                                 countryName: String?,
                                 cityName: String?) {
        // Prevents a second publish after a successful one.
        if (mIsUploaded) {
            return
        }

        // pictures still waiting for upload postpone the publish
        val pendingUploadCount = uploadPics(picList, skuList, expireType, expireTime, deliveryType, price, inventory, isCurrentSync, recommendReason, countryName, cityName)
        // If any picture upload was started, nothing is published here.
        if (pendingUploadCount == 0) {
            mView.showProgressPublishDlg(true, "发布中...", null)
            val callback = PublishResultCallback(this)
            dataSource.publishItem(callback
                    , picList?.map {
                (it.imgUrl ?: "").stripHttpPrefix()
            }
                    , skuList
                    , expireType
                    , expireTime
                    , deliveryType
                    , price
                    , inventory
                    , isCurrentSync
                    , recommendReason
                    , countryName
                    , cityName
            )
        }
    }

    /**
     * Starts an upload for each picture whose imgUrl names an existing file. Null, blank or
     * non-file entries, such as remote URLs, are skipped. It returns how many uploads were
     * started, so three pictures with one local file gives 1.
     */
    private fun uploadPics(picList: List<OfferPicData>?,
                           skuList: List<PublishSkuDTO>?,
                           expireType: Int?,
                           expireTime: Int?,
                           deliveryType: Int?,
                           price: Double?,
                           inventory: Int?,
                           isSyncGlobalBuyer: Boolean?,
                           recommendReason: String?,
                           country: String?,
                           city: String?): Int {
        var index = 0
        // shared with the upload listeners
        val pendingUploadCount = Ref.IntRef()
        picList?.forEach {
            index++
            val filePath = it.imgUrl

            if (filePath.isNullOrBlank()) return@forEach
            val file = File(it.imgUrl ?: "")
            if (!file.isFile) return@forEach

            // Counted before the upload task is queued.
            pendingUploadCount.element++
            val listener = PicUploadListener(it, this, pendingUploadCount, picList, skuList,
                    expireType,
                    expireTime,
                    deliveryType,
                    price,
                    inventory,
                    isSyncGlobalBuyer,
                    recommendReason,
                    country,
                    city)

            it.imgUrl?.run {
                if (isNotBlank()) dataSource.uploadPicture(listener, it.imgUrl ?: "")
            }
        }

        return pendingUploadCount.element
    }

    /**
     * Removes only the leading scheme and its colon and keeps the slashes.
     */
    private fun String.stripHttpPrefix(): String {
        return when {
            startsWith("http:") -> this.substringAfter("http:")
            startsWith("https:") -> this.substringAfter("https:")
            else -> this
        }
    }

    override fun go2ImgListDlg() {
        mView.showImgListDlg()
    }

    override fun go2PublishDlg() {
        mView.showPublishDlg()
    }

    override fun go2OfferBatchActivity() {
        mView.showOfferBatchActivity()
    }

    override fun go2ExpirationDlg() {
        mView.showExpirationDlg()
    }

    override fun go2DeliveryDlg() {
        mView.showDeliveryDlg()
    }

    override fun go2PicsQuestionDlg() {
        mView.showPicsQuestionDlg()
    }

    override fun sendOfferSuccessInfo(bpuName: String?) {
        dataSource.sendTopicMessage(bpuName)
    }

    override fun locate() {
        mView.showLocate()
    }
}
