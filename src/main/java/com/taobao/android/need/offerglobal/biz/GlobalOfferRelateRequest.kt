/*
 * Request data for the relate call: API name and version strings, two boolean flags, and four
 * nullable ids filled in by GlobalOfferRelateBiz.
 */
package com.taobao.android.need.offerglobal.biz

import mtopsdk.mtop.domain.IMTOPDataObject

class GlobalOfferRelateRequest : IMTOPDataObject {
    var NEED_ECODE: Boolean=false
    var API_NAME: String="mtop.need.item.relate"
    var VERSION: String="1.0"
    var userId: Long?=null
    var answerId: Long?=null
    var itemId: Long?=null
    var picId: Long?=null
    var NEED_SESSION: Boolean=true

}
