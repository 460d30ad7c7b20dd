/*
 * Search suggestion item that keeps the suggestion's keyword list as is. A null suggestion gives a
 * null list.
 */
package com.taobao.android.need.search.searchlist.vm

import com.taobao.need.acds.answer.dto.SuggestionDTO
import com.taobao.need.acds.dto.KeywordDTO
import java.io.Serializable

data class ItemSearchQuestion(val dataList : List<KeywordDTO>?): Serializable{

    companion object {
        fun fromSuggestion(dto: SuggestionDTO?): ItemSearchQuestion{
            return ItemSearchQuestion(
                    dto?.keywords
            )
        }
    }

}
