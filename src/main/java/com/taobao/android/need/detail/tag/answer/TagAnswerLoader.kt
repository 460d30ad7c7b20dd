/*
 * Loads the paged answer list for one tag through MtopListBiz, without requiring login. The first
 * page sends the tag id, the optional top answer ids, offset 0 and an empty used id. Each later
 * page reuses the same params map, overwriting the tag id, used id and offset from the previous
 * response, so the top answer ids entry set on the first page stays in it. Each response is turned
 * into items, with a related-tags card and a related-needs card mixed in.
 */
package com.taobao.android.need.detail.tag.answer

import com.taobao.android.need.basic.listcomponent.MtopListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.detail.tag.vm.TagAnswerItemData
import com.taobao.android.need.detail.tag.vm.TagAnswerResponse

/**
 * 标签页相关回答数据加载器
 *
 */
class TagAnswerLoader(
        private val tagId: Long,
        private val answerId: Long,
        private val needId: Long) :
        MtopListBiz<TagAnswerResponse, TagAnswerItemData>() {
    /**
     * Sent as topAnswerIdsParam. For example, answerId 12 and needId 34 give "12:34",
     * answerId 12 alone gives "12", and both 0 give null, so the param is left out.
     */
    private val topAnswerIds = when {
        answerId != 0L && needId != 0L -> "$answerId:$needId"
        answerId != 0L -> "$answerId"
        needId != 0L -> "$needId"
        else -> null
    }

    /**
     * Shared by getFirstPageParams and parseNextPageParams; entries are only overwritten, never
     * removed.
     */
    private val params = hashMapOf<String, Any>()

    companion object {
        // 相关话题应该插入的位置
        private val insertPosition = 5
        private val tagIdKey = "tagIdParam"

        private val offsetKey = "offsetParam"

        private val usedIdKey = "usedIdParam"

        private val topAnswerIdsKey = "topAnswerIdsParam"

    }

    override fun needLogin(): Boolean {
        return false
    }

    override fun getApiName(): String {
        return "query_new_tag"
    }

    /**
     * A missing data block counts as the last page, as does hasMore being false.
     */
    override fun isLastPage(response: TagAnswerResponse): Boolean {
        return response.data == null || !response.data.hasMore
    }

    override fun parseItems(response: TagAnswerResponse): MutableList<TagAnswerItemData>? {
        val items = response.data?.answerFeedList?.filterNotNull()
                ?.mapTo(arrayListOf()) { item -> TagAnswerItemData.fromAnswerFeedItem(item) }
        val relatedTags = response.data?.relatedTagsFeed?.tags
        val relatedNeeds = response.data?.relatedNeedsFeed
        // The tags card goes at index 5 only when at least five answers exist: with exactly five
        // it is appended, and with eight it lands between the fifth and sixth answer.
        if (items != null && items.size >= insertPosition && relatedTags != null && relatedTags.isNotEmpty()) {
            items.add(insertPosition, TagAnswerItemData.fromRelatedTags(relatedTags))
        }
        // The needs card always goes last and is dropped when the answer list itself is null.
        relatedNeeds?.let { needsData ->
            items?.let { items ->
                items.add(TagAnswerItemData.fromRelatedNeeds(needsData))
            }
        }
        return items
    }

    override fun parseNextPageParams(response: TagAnswerResponse): String? {
        // An empty string, not null, is returned once the last page is reached.
        return if (isLastPage(response)) "" else {
            params[tagIdKey] = tagId
            params[usedIdKey] = response.data?.usedId ?: ""
            params[offsetKey] = response.data?.offset ?: 0
            NeedUtils.toJSONString(params)
        }
    }

    override fun getFirstPageParams(): String? {
        params[tagIdKey] = tagId
        topAnswerIds?.let {
            params[topAnswerIdsKey] = it
        }
        params[offsetKey] = 0
        params[usedIdKey] = ""
        return NeedUtils.toJSONString(params)
    }

}
