/*
 * Wraps one feed card in a serializable list item; the companion factories map answer feed items,
 * related tag lists and related need feeds to their card types.
 */
package com.taobao.android.need.detail.tag.vm

import java.io.Serializable

data class TagAnswerItemData(val answerCard: ITagAnswerCard) : Serializable {
    companion object {
        fun fromAnswerFeedItem(input: TagAnswerDTO.AnswerFeedItem): TagAnswerItemData {
            return TagAnswerItemData(ItemAnswerCard.fromFeedItem(input))
        }

        fun fromRelatedTags(input: List<TagAnswerDTO.RelatedTagsFeed.TagItem>): TagAnswerItemData {
            return TagAnswerItemData(ItemRelativeTagCard(input))
        }

        fun fromRelatedNeeds(input: TagAnswerDTO.RelatedNeedsFeed): TagAnswerItemData {
            return TagAnswerItemData(ItemRelativeNeedCard(input))
        }
    }
}
