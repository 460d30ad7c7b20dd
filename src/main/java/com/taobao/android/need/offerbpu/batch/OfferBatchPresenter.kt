/*
 * Sits between the batch screen's view and its input property and SKU lists. Construction
 * registers the presenter with the view, start builds OfferBatchData from the two lists, and each
 * go2 call is relayed unchanged to the view's matching show method. It keeps no state beyond the
 * view and the lists.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.need.acds.item.dto.PublishPropertyDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.util.ArrayList

class OfferBatchPresenter(
  private val view: OfferBatchContract.View,
  private val propList: ArrayList<PublishPropertyDTO>?,
  private val skuList: ArrayList<PublishSkuDTO>?
) : OfferBatchContract.Presenter {

  /**
   * Registering in init lets the view call back into this presenter before start runs.
   */
  init {
    view.setPresenter(this)
  }

  override fun start() {
    loadOfferBatchData()
  }

  override fun loadOfferBatchData() {
    // Loading is synchronous, so the progress dialog is shown and hidden within this one call.
    view.showProgressDlg(true)
    view.showOfferBatchData(OfferBatchData.create(propList, skuList))
    view.showProgressDlg(false)
  }

  override fun go2BatchView(list: ArrayList<PublishSkuDTO>?) {
    view.showBatchView(list)
  }

  override fun go2SaveForResult() {
    view.showSaveForResult()
  }

  override fun go2BatchNow() {
    view.showBatchNow()
  }

  override fun go2DeleteDlg() {
    view.showDeleteDlg()
  }

  override fun go2InputDlg() {
    view.showInputDlg()
  }

  override fun go2PriceQuestionDlg() {
    view.showPriceQuestionDlg()
  }
}
