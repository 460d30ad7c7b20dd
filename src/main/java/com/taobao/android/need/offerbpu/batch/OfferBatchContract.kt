/*
 * Declares the view and presenter halves of the batch SKU screen. User intents reach the presenter
 * through its go2 methods, and each is answered by a matching show call on the view.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.util.ArrayList

interface OfferBatchContract {
  interface View : BaseView<OfferBatchContract.Presenter> {
    /**
     * OfferBatchPresenter calls this with true before building the data and with false after it.
     */
    fun showProgressDlg(isShow: Boolean)
    fun showOfferBatchData(data: OfferBatchData)
    /**
     * Null is accepted; BatchViewClickListener always passes null here.
     */
    fun showBatchView(list: ArrayList<PublishSkuDTO>?)
    fun showSaveForResult()
    fun showBatchNow()
    fun showDeleteDlg()
    fun showInputDlg()
    fun showPriceQuestionDlg()
  }

  interface Presenter : BasePresenter {
    fun loadOfferBatchData()
    fun go2BatchView(list: ArrayList<PublishSkuDTO>?)
    fun go2SaveForResult()
    fun go2BatchNow()
    fun go2DeleteDlg()
    fun go2InputDlg()
    fun go2PriceQuestionDlg()
  }
}
