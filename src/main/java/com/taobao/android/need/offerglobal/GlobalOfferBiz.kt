/*
 * Sends a relate request for the given ids through a new GlobalOfferRelateBiz and passes the
 * caller's listener straight through.
 */
package com.taobao.android.need.offerglobal

import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.android.need.offerglobal.biz.GlobalOfferRelateBiz

class GlobalOfferBiz {
  fun requestGlobalOffer(listener: IRemoteBaseListener, itemId: Long?, answerId: Long?, userId: Long?, picId: Long?) {
    GlobalOfferRelateBiz(listener).requestRelate(itemId, answerId, userId, picId)
  }
}
