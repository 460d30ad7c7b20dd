/*
 * Copies the answer-tag RPC result into the delegate's form. Returned item images replace both the
 * picture views and picList. The tag's brand, name, category and location then fill the four text
 * inputs. Both steps run only when the response reports success.
 */
package com.taobao.android.need.answer.delegate.listener

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.AnswerTagResponse

class AnswerTagCallback(private val delegate: AnswerTagDelegate): ACDSRPCBizCallback<AnswerTagResponse>() {

    override fun onError(error: ACDSError?) {

    }

    override fun onSuccess(response: AnswerTagResponse?) {
        fillTags(response)
    }

    fun fillTags(answerTag: AnswerTagResponse?) {
        if (answerTag?.isSuccess == true) {
            val totalCnt = answerTag?.itemImageList?.size ?: 0
            // With no images, the current pictures stay as they are, but the text inputs are still
            // filled below.
            if (totalCnt > 0) {
                // Views and list are cleared together so that idx, which starts at 0, indexes the
                // new list.
                delegate.binding.picsContainer.removeAllViews()

                delegate.picList.clear()
                val picList = answerTag.itemImageList
                var idx = 0
                picList?.forEach {
                    delegate.addPicViews(idx++, it)
                    // This check matches once, after the last image is added; for example, with 3
                    // images idx reaches 3 on the third pass.
                    if (answerTag.itemImageList?.size == idx) {
                        delegate.updatePickedState()
                    }
                }
            }

            val tag = answerTag?.tag
            delegate.binding.brandInput.setText(tag?.brand?.toString())
            delegate.binding.nameInput.setText(tag?.name?.toString())
            delegate.binding.categoryInput.setText(tag?.category?.toString())
            delegate.binding.regionInput.setText(tag?.location?.toString())
        }
    }
}
