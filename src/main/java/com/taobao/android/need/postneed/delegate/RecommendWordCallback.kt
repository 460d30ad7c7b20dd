/*
 * Stores the first wordWrappers entry's keywords and the response's locations on the controller.
 * It redraws the grid in wordsMode only if the grid is visible.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.RecommendWordResponse

class RecommendWordCallback(internal val controller: PostNeedStep0Delegate) : ACDSRPCBizCallback<RecommendWordResponse>() {
    override fun onSuccess(response: RecommendWordResponse?) {
        applyRecommendWords(response)
    }

    fun applyRecommendWords(response: RecommendWordResponse?) {
        // A null response or an empty wordWrappers list yields null through getOrNull, which
        // clears the earlier candidates.
        val wordsDTOList = response?.wordWrappers?.getOrNull(0)?.keywords
        controller.wordCandidates = wordsDTOList
        controller.similarCandidates = response?.locations
        if (controller.wordGrid.visibility == View.VISIBLE) {
            controller.showWords(controller.wordsMode)
        }
    }

    /**
     * A failure leaves the previous candidates unchanged.
     */
    override fun onError(acdsError: ACDSError?) {

    }
}
