/*
 * Handles the render-detail response for AnswerPostDelegate. A successful result replaces
 * renderResponse; otherwise any earlier one is reused. Keyword names are joined with " 的 " placed
 * before the last name, so [A, B, C] gives "AB 的 C" and [A] gives " 的 A". The title is set and
 * rlDetail is shown in every case, and errors are ignored.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedDetailRenderResponse

class RenderDetailCallback(private val owner: AnswerPostDelegate) : ACDSRPCBizCallback<NeedDetailRenderResponse>() {
    override fun onSuccess(result: NeedDetailRenderResponse) {
        handleRenderResult(result)
    }

    /**
     * 处理结果内容
     *
     * @param result 结果
     */
    fun handleRenderResult(result: NeedDetailRenderResponse) {
        if (result.isSuccess) {
            owner.renderResponse = result
        }
        val builder = StringBuilder()
        val tags = owner.renderResponse?.needDetail?.keyWordsJson?.map { it.name }
        if ((tags?.size ?: 0) > 0) {
            tags?.forEachIndexed { index, title ->
                if (index == tags.size - 1) builder.append(" 的 ")
                builder.append(title)
            }
        }
        owner.binding.tvTitle.text = builder
        owner.binding.rlDetail.visibility = View.VISIBLE
    }

    override fun onError(error: ACDSError) {
        // do nothing
    }
}
