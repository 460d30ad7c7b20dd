/*
 * Defines the two halves of the offer screen's presenter and view pair. The presenter receives
 * user requests and the offer fields to upload, and the view renders data, progress, results and
 * dialogs. Each go2 request on the presenter has a show method of matching name on the view.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.offerbpu.vm.OfferData
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.need.acds.item.dto.PublishSkuDTO

interface OfferContract {
    interface Presenter : BasePresenter {
        /**
         * Every offer field is nullable. PicUploadListener passes its stored fields here unchanged
         * once its shared picture count reaches zero.
         */
        fun uploadOfferData(
            picList: List<OfferPicData>?,
            skuList: List<PublishSkuDTO>?,
            expireType: Int?,
            expireTime: Int?,
            deliveryType: Int?,
            price: Double?,
            inventory: Int?,
            isCurrentSync: Boolean?,
            recommendReason: String?,
            countryName: String?,
            cityName: String?
        )

        fun sendOfferSuccessInfo(bpuName: String?)

        fun go2ImgListDlg()

        fun go2PublishDlg()

        fun go2PicsQuestionDlg()

        fun go2OfferBatchActivity()

        fun go2ExpirationDlg()

        fun go2DeliveryDlg()

        fun locate()
    }

    interface View : BaseView<Presenter> {
        fun showProgressDlg(isShow: Boolean)

        fun showScrollViewDown()

        fun showExpirationDlg()

        fun showDeliveryDlg()

        fun showImgListDlg()

        fun showPublishDlg()

        fun showPicsQuestionDlg()

        fun showOfferBatchActivity()

        /**
         * PicUploadListener passes null errorStr on start and success, and the upload's error
         * message when a picture fails.
         */
        fun showProgressPublishDlg(isShow: Boolean, msg: String, errorStr: String?)

        fun showUploadResult(isSuccess: Boolean, resultMsg: String?, itemId: Long?)

        fun showOfferData(data: OfferData)

        fun showLocate()

        fun showErrorView(isVisible: Boolean)
    }

}
