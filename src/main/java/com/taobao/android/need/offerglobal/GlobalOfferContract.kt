/*
 * Sets the two-way contract between the global offer screen and its presenter. The view only
 * renders states and results and performs navigation, while the presenter holds the ids and the
 * browse flag and decides which view call comes next.
 */
package com.taobao.android.need.offerglobal

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView

interface GlobalOfferContract {
  interface View: BaseView<Presenter> {
    fun showOfferState(state: Int)
    fun showGlobalOfferResult(isSuccess: Boolean?, msgStr: String?)
    fun showGlobalOfferBrowserActivity()
    fun showOfferActivity(bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?)
    fun showFinish()
  }

  interface Presenter: BasePresenter {
    fun checkToUploadGlobalOffer()
    fun checkToBrowserGlobalOffer()
    fun checkToOfferActivity()

    fun setVariables(itemId: Long, answerId: Long, userId: Long, picId: Long, bpuId: Long, isToGlobalOffer: Boolean)
    fun setIsToGlobalOffer(isToGlobalOffer: Boolean)
    fun isToGlobalOffer(): Boolean
    fun getItemId(): Long
  }
}
