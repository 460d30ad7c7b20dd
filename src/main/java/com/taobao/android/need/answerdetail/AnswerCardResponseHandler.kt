/*
 * Receives the answer card detail response and copies its reply and need fields into the
 * presenter's state. It also refills the presenter's picture list and builds the share title, text
 * and url. It then asks the view to render the like count and title. When the presenter's
 * scrollToComment flag is set, it scrolls to the first comment item in the repository.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.need.acds.answer.response.AnswerCardDetailResponse

/**
 * 获取卡片数据的回调
 */
internal class AnswerCardResponseHandler(private val presenter: AnswerDetailPresenter) : Function1<AnswerCardDetailResponse?, Unit> {

    override fun invoke(data: AnswerCardDetailResponse?) {
        presenter.parentId = data?.reply?.pid
        presenter.virtualNeed = data?.need?.isVirtualNeed ?: false
        presenter.needId = data?.reply?.needId ?: 0
        presenter.needUserId = data?.reply?.needUserId ?: 0
        presenter.answerId = data?.reply?.replyId
        presenter.answerUserId = data?.reply?.userId
        // The list is cleared before refilling, so a null response or null pics leaves it empty
        // rather than holding stale pictures.
        presenter.pics.let {
            it.clear()
            data?.reply?.pics?.let { pic ->
                it.addAll(pic)
            }
        }
        presenter.shareTitle = (data?.reply?.owner?.userNick ?: "") + " 的推荐"
        presenter.shareText = data?.reply?.pics?.firstOrNull()?.content
        presenter.shareUrl = data?.reply?.shareUrl
        presenter.view.showSelf(likeCnt = data?.reply?.likeCount, isLike = data?.reply?.isLiked, title = presenter.shareTitle)

        if (presenter.scrollToComment) {
            presenter.view.scrollTo(presenter.repository.items.indexOfFirst {
                it.type == AnswerDetailItemData.ItemDataType.COMMENT
            })
        }
    }
}
