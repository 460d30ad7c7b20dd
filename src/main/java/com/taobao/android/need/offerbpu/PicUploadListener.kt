/*
 * Tracks one picture's upload and, through a counter shared by all pictures of one publish, sends
 * the offer when the last one finishes. Each listener carries the full set of offer fields, so
 * whichever finishes last can call uploadOfferData with them. The progress dialog is shown on
 * start and hidden on error or when the count reaches zero.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.need.acds.item.dto.PublishSkuDTO
import kotlin.jvm.internal.Ref
import mtopsdk.mtop.upload.DefaultFileUploadListener
import mtopsdk.mtop.upload.domain.UploadFileInfo

class PicUploadListener constructor(
    private val data: OfferPicData,
    private val presenter: OfferPresenter,
    private val count: Ref.IntRef,
    private val picList: List<OfferPicData>?,
    private val skuList: List<PublishSkuDTO>?,
    private val expireType: Int?,
    private val expireTime: Int?,
    private val deliveryType: Int?,
    private val price: Double?,
    private val inventory: Int?,
    private val isCurrentSync: Boolean?,
    private val recommendReason: String?,
    private val countryName: String?,
    private val cityName: String?
) : DefaultFileUploadListener() {
    override fun onStart() {
        super.onStart()
        presenter.mView.showProgressPublishDlg(true, NeedUtils.getString(R.string.img_upload_ing), null)
    }

    override fun onProgress(percentage: Int) {
        super.onProgress(percentage)
    }

    override fun onFinish(uploadFileInfo: UploadFileInfo?, url: String?) {
        super.onFinish(uploadFileInfo, url)
        // Stores the uploaded URL on this picture's data object before the count drops.
        data.imgUrl = url
        // Example: three pictures start with count 3; their finishes bring it to 2, 1 and 0, and
        // only the third sends the offer.
        count.element--
        // upload the offer once the last picture has finished
        if (count.element == 0) {
            presenter.mView.showProgressPublishDlg(false, NeedUtils.getString(R.string.img_upload_ing), null)
            presenter.uploadOfferData(
                picList, skuList, expireType, expireTime, deliveryType, price, inventory,
                isCurrentSync, recommendReason, countryName, cityName
            )
        }
    }

    override fun onError(errType: String?, errCode: String?, errMsg: String?) {
        super.onError(errType, errCode, errMsg)
        // A failed picture never decrements the count, so the offer upload is not sent for that
        // batch.
        presenter.mView.showProgressPublishDlg(false, NeedUtils.getString(R.string.img_upload_ing), errMsg)
    }
}
