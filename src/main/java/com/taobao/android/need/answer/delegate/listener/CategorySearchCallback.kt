/*
 * Takes the search RPC response, keeps its category list on the delegate and attaches a fresh
 * suggestion adapter of category names to the category input.
 */
package com.taobao.android.need.answer.delegate.listener

import android.widget.ArrayAdapter
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedSearchResponse

class CategorySearchCallback(val delegate: AnswerTagDelegate): ACDSRPCBizCallback<NeedSearchResponse>() {
    override fun onSuccess(response: NeedSearchResponse?) {
        fillCategories(response)
    }

    override fun onError(error: ACDSError?) {

    }

    fun fillCategories(response: NeedSearchResponse?) {
        delegate.categoryTags = response?.categorys
        // A new adapter is built for each response rather than the old one being refilled; a null
        // category list yields an empty adapter.
        delegate.suggestionAdapter = ArrayAdapter(delegate.binding.root.context, android.R.layout.simple_list_item_1, delegate.categoryTags?.map { it.name } ?: mutableListOf())
        delegate.binding.categoryInput?.setAdapter(delegate.suggestionAdapter)
    }
}
