/*
 * Holds the ids and the browse flag for one global offer screen and chooses the next step from
 * them. A pending browse comes first: it opens the web page once and then clears itself.
 * Otherwise, an item id of zero sends the user to the offer screen. A non-zero item id shows the
 * uploading state and sends the relate request, and its callbacks switch the view to success or
 * failure.
 */
package com.taobao.android.need.offerglobal

import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class GlobalOfferPresenter(private val biz: GlobalOfferBiz,
                           private val view: GlobalOfferContract.View): GlobalOfferContract.Presenter {
  private var itemId: Long = 0
  private var answerId: Long = 0
  private var userId: Long = 0
  private var picId: Long = 0
  private var bpuId: Long = 0
  private var isToGlobalOffer: Boolean = false

  init {
    // Registering inside init means constructing the presenter is enough to connect view and
    // presenter in both directions.
    view.setPresenter(this)
  }

  override fun start() {

  }

  override fun setVariables(itemId: Long, answerId: Long, userId: Long, picId: Long, bpuId: Long, isToGlobalOffer: Boolean) {
    // Zero counts as absent. For example, setting itemId to 42 and later passing 0 keeps 42,
    // whereas isToGlobalOffer is replaced on every call.
    if (itemId != 0L) this.itemId = itemId
    if (answerId != 0L) this.answerId = answerId
    if (userId != 0L) this.userId = userId
    if (picId != 0L) this.picId = picId
    if (bpuId != 0L) this.bpuId = bpuId
    this.isToGlobalOffer = isToGlobalOffer
  }

  override fun setIsToGlobalOffer(isToGlobalOffer: Boolean) {
    this.isToGlobalOffer = isToGlobalOffer
  }

  override fun isToGlobalOffer(): Boolean = isToGlobalOffer

  override fun checkToBrowserGlobalOffer() {
    if (isToGlobalOffer) {
      view.showOfferState(GlobalOfferActivity.BROWSING)
      view.showGlobalOfferBrowserActivity()
      // The flag is cleared after launching, so the next onResume or retry does not open the web
      // page again.
      isToGlobalOffer = false
    }
  }

  override fun checkToOfferActivity() {
    view.showOfferActivity(bpuId, picId, userId, answerId, itemId)
  }

  override fun checkToUploadGlobalOffer() {
    if (isToGlobalOffer) {
      checkToBrowserGlobalOffer()
    } else {
      if (itemId == 0L) {
        checkToOfferActivity()
      } else {
        val listener = object : IRemoteBaseListener {
          override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            view.showOfferState(GlobalOfferActivity.FAILED)
          }

          override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) {
            view.showOfferState(GlobalOfferActivity.SUCCESS)
            // The view sets RESULT_OK, shows this text as a toast and finishes.
            view.showGlobalOfferResult(true, "报价成功")
          }

          override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            // System errors are handled like ordinary errors. Both show FAILED and leave the
            // screen open with its retry text.
            onError(requestType, response, requestContext)
          }

        }
        view.showOfferState(GlobalOfferActivity.UPLOADING)
        biz.requestGlobalOffer(listener, itemId, answerId, userId, picId)
      }
    }
  }

  override fun getItemId(): Long =itemId
}
