/*
 * Reverts a like action when its remote request fails. System errors are passed to onError. There,
 * the LikeButton is toggled back and the item's displayed like count is recomputed according to
 * the request type. Success leaves the view unchanged.
 */
package com.taobao.android.need.goods

import android.view.View
import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.android.need.goods.vm.GoodsItemData
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class UpdateUsefulListener(
        private val view: View,
        private val data: GoodsItemData?
) : IRemoteBaseListener {
    override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        onError(requestType, response, requestContext)
    }

    override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) {
        //接口成功回调
    }

    override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        ((view as LikeButton).toggle())
        // Type 20 recomputes the count with getLikeCntStringByMinus and type 21 with
        // getLikeCntStringByPlus. Any other type only toggles the button. A null data, rmd, cnt or
        // count value leaves the count untouched.
        when (requestType) {
            20 -> {
                data?.rmd?.cnt?.run {
                    this.set(get()?.let { getLikeCntStringByMinus(it) })
                }
            }
            21 -> {
                data?.rmd?.cnt?.run {
                    this.set(get()?.let { getLikeCntStringByPlus(it) })
                }
            }
        }
    }
}
