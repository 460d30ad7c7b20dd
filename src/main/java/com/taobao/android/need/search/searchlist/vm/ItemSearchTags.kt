/*
 * Wraps the tag results of a search response for the list, pairing the tag list with a localized
 * count string.
 */
package com.taobao.android.need.search.searchlist.vm

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.need.acds.dto.InterestDTO
import com.taobao.need.acds.response.NeedSearchResponse
import java.io.Serializable

data class ItemSearchTags constructor(val cnt: String?, val dataList: List<InterestDTO>?) : Serializable {

    companion object {

        /**
         * The count is the size of the tag array, not a count reported by the server. With a null
         * response or array, null is formatted in its place.
         */
        fun fromResponse(response: NeedSearchResponse?): ItemSearchTags {
            return ItemSearchTags(
                    NeedApplication.sApplication.resources.getString(R.string.searches_tags_cnt,
                            response?.tagArray?.size),
                    response?.tagArray
            )
        }

    }

}
