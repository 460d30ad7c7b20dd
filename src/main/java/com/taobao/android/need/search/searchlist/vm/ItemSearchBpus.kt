/*
 * Wraps the product results of a search response for the list: the result count is formatted into
 * a localized string resource, and the product tile list is kept as returned.
 */
package com.taobao.android.need.search.searchlist.vm

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.need.acds.response.NeedSearchResponse
import java.io.Serializable

data class ItemSearchBpus constructor(val cnt: String?, val dataList: List<AnswerTileDTO>?) : Serializable {

    companion object {

        /**
         * A null response still gives an item, with null passed as the count argument and a null
         * list.
         */
        fun fromResponse(response: NeedSearchResponse?): ItemSearchBpus {
            return ItemSearchBpus(
                    NeedApplication.sApplication.resources.getString(R.string.searches_all_relative_goods,
                            response?.bpuSearchResultCount),
                    response?.bpuArray
            )
        }
    }

}
