package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.RecommendWordResponse

class RecommendWordCallback(internal val controller: PostNeedStep0Delegate) : ACDSRPCBizCallback() {
    override fun onSuccess(response: Any?) {
        applyRecommendWords(response as RecommendWordResponse?)
    }

    fun applyRecommendWords(response: RecommendWordResponse?) {
        // Only the first wrapper's keywords are used; a null response, null wrappers or an empty
        // list all pass null.
        val wordsDTOList = response?.wordWrappers?.getOrNull(0)?.keywords
        controller.setWordCandidates(wordsDTOList)
        controller.setSimilarCandidates(response?.locations)
        // Redraws the grid only while it is showing, so a late reply never opens it.
        if (controller.wordGrid.visibility == View.VISIBLE) {
            controller.showWords(controller.wordsMode)
        }
    }

    override fun onError(acdsError: ACDSError?) {

    }
}
