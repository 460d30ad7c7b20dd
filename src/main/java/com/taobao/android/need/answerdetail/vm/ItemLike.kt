/*
 * Builds the like section state from a card detail response: an observable like count, the likers'
 * icons and ids, and the reply id, so bound views update when either changes.
 */
package com.taobao.android.need.answerdetail.vm

import android.databinding.ObservableArrayList
import android.databinding.ObservableInt
import com.taobao.android.need.answerdetail.widget.LikerLayout.Liker
import com.taobao.need.acds.answer.response.AnswerCardDetailResponse
import java.io.Serializable

data class ItemLike(val count: ObservableInt,
                    val likers: ObservableArrayList<Liker>?,
                    val answerId: Long?) : Serializable {
    companion object {
        fun fromCardDetail(response: AnswerCardDetailResponse?): ItemLike {
            val listLiker = ObservableArrayList<Liker>()
            response?.relatedUsers?.let { list ->
                listLiker.addAll(list.map {
                    Liker(
                            it.userIcon, it.userId
                    )
                })
            }
            // With a null response the count starts at 0, the liker list is empty rather than
            // null, and answerId is null.
            return ItemLike(
                    ObservableInt(response?.reply?.likeCount ?: 0),
                    listLiker,
                    response?.reply?.replyId)
        }
    }
}
