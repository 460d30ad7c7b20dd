/*
 * Maps a nullable topic DTO into a serializable display model, copying its picture, titles and id,
 * and converting each nested item through toItemTopicItem. The divider-line flag comes from the
 * caller rather than from the DTO.
 */
package com.taobao.android.need.goods.vm

import com.taobao.android.need.goods.vm.ItemTopicItem.Companion.toItemTopicItem
import com.taobao.need.acds.activity.dto.ActivityTopicDTO
import java.io.Serializable

data class ItemTopic(
        val picUrl: String?, //主图
        val title: String?,//标题
        val desc: String?,//副标题
        val topicId: Long?,//话题id
        val items: List<ItemTopicItem>?,//商品
        val isViewLineVisible: Boolean

) : Serializable {
    companion object {
        fun fromDto(dto: ActivityTopicDTO?, isViewLineVisible: Boolean): ItemTopic {
            val picUrl = dto?.path
            val title = dto?.title
            val desc = dto?.subtitle
            val topicId = dto?.topicId
            // items stays null when the dto or its item list is null, and is not replaced by an
            // empty list.
            val items = dto?.items?.map { it.toItemTopicItem() }
            return ItemTopic(
                    picUrl = picUrl,
                    title = title,
                    desc = desc,
                    topicId = topicId,
                    items = items,
                    isViewLineVisible = isViewLineVisible,
            )
        }
    }
}
