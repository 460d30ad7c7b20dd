/*
 * Models one row of the search result list as a type plus a payload. Each companion factory sets
 * the payload field that matches the ItemDataType and leaves every other field null, so readers
 * pick the field by checking type. Serializing an instance succeeds only if its non-null payload
 * is serializable too.
 */
package com.taobao.android.need.search.searchlist.vm

import java.io.Serializable

data class SearchItemData(
    val type: ItemDataType,
    val tags: ItemSearchTags?,
    val need: ItemSearchNeed?,
    val question: ItemSearchQuestion?,
    val bpus: ItemSearchBpus?,
    val hint: ItemSearchHint?,
    val needLoadMore: Any?) : Serializable {

    enum class ItemDataType {
        TAGS,
        NEED,
        NEED_LOAD_MORE,
        QUESTION,
        BPUS,
        HINT
    }

    companion object {
        fun fromTags(input: ItemSearchTags): SearchItemData {
            return SearchItemData(ItemDataType.TAGS, input, null, null, null, null, null)
        }

        fun fromNeed(input: ItemSearchNeed): SearchItemData {
            return SearchItemData(ItemDataType.NEED, null, input, null, null, null, null)
        }

        /**
         * No factory sets needLoadMore, so this row carries no data and is recognised by its type
         * alone.
         */
        fun fromNeedLoadMore(): SearchItemData {
            return SearchItemData(ItemDataType.NEED_LOAD_MORE, null, null, null, null, null, null)
        }

        fun fromQuestion(input: ItemSearchQuestion): SearchItemData {
            return SearchItemData(ItemDataType.QUESTION, null, null, input, null, null, null)
        }

        fun fromBpus(input: ItemSearchBpus): SearchItemData {
            return SearchItemData(ItemDataType.BPUS, null, null, null, input, null, null)
        }

        fun fromHint(input: ItemSearchHint): SearchItemData {
            return SearchItemData(ItemDataType.HINT, null, null, null, null, input, null)
        }
    }
}
