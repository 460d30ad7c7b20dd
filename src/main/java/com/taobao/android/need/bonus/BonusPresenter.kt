/*
 * Drives the bonus screen: start shows a default bonus and then requests the real details, while
 * openBonus shows the progress dialog and requests a voucher. Each request gets a fresh callback
 * holding this presenter.
 */
package com.taobao.android.need.bonus

import com.taobao.android.need.bonus.vm.BonusData

class BonusPresenter(private val biz: BonusBiz,
                     internal val view: BonusContract.View,
                     private val userId: Long,
                     private val answerId: Long,
                     private val picId: Long,
                     internal val type: Int) : BonusContract.Presenter {

  init {
    // Registers with the view while still being constructed, so the activity never needs to keep
    // the constructor's result.
    view.setPresenter(this)
  }

  override fun start() {
    // 初始化页面默认红包
    view.showBonusData(BonusData.create(null, BonusData.defaultType()))
    loadBonusData()
  }

  override fun loadBonusData() {
    // bpu详情拉取
    val callback = DetailCallback(this)

    biz.fetchBonusDetail(userId, answerId, picId, type, callback)
  }

  override fun openBonus() {
    view.showProgressDlg(true)

    val callback = OpenCallback(this)

    biz.publishVoucher(callback, userId, answerId, picId)
  }

  override fun openPush() {
    view.showOpenPush()
  }

}
