/*
 * Handles the like request for a recommended goods item: success does nothing. Any error toggles
 * the like button back and recomputes the item's like count string in the opposite direction.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.android.need.goods.vm.ItemRmd
import com.taobao.tao.remotebusiness.IRemoteBaseListener

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * 商品点赞请求数据处理
 */
internal class UpdateLikeResponseListener(private val view: android.view.View, private val data: ItemRmd?) : IRemoteBaseListener {

    /**
     * System errors share the rollback in onError.
     */
    override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        onError(requestType, response, requestContext)
    }

    override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) = Unit

    override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        (view as LikeButton).toggle()
        // Type 20 rewrites cnt with getLikeCntStringByMinus and type 21 with
        // getLikeCntStringByPlus; other types keep only the toggle.
        when(requestType) {
            20 -> {
                // A null data or cnt skips the write, but a null current count still calls set
                // with null.
                data?.cnt?.set(data.cnt?.get()?.let { getLikeCntStringByMinus(it) })
            }
            21 -> {
                data?.cnt?.set(data.cnt?.get()?.let { getLikeCntStringByPlus(it) })
            }
            else -> return
        }
    }
}
