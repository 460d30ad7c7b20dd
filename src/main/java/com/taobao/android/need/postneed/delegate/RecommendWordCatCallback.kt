/*
 * Stores the first wrapper's keywords as adjCandidates, along with catId and wordType, on the
 * controller. It redraws the grid in adjMode only while the grid is visible.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.RecommendWordResponse

class RecommendWordCatCallback(internal val controller: PostNeedStep0Delegate) : ACDSRPCBizCallback<RecommendWordResponse>() {
    override fun onSuccess(response: RecommendWordResponse?) {
        applyRecommendWordsWithCat(response)
    }

    fun applyRecommendWordsWithCat(response: RecommendWordResponse?) {
        val wordsDTOList = response?.wordWrappers?.getOrNull(0)?.keywords
        controller.adjCandidates = wordsDTOList
        // A missing catId or wordType falls back to 0; for example, a null response sets both to
        // 0.
        controller.recommendCatId = response?.catId?.toLong() ?: 0
        controller.recommendWordType = response?.wordType?.toInt() ?: 0
        if (controller.wordGrid.visibility == View.VISIBLE) {
            controller.showWords(controller.adjMode)
        }
    }

    override fun onError(acdsError: ACDSError?) {

    }
}
