/*
 * Declares the contract between the answer detail screen and its presenter. View exposes list
 * inserts and deletes, navigation targets, dialogs, and error and share display. Presenter loads
 * the item list and handles like, comment, edit, delete, share and element clicks. Presenter also
 * receives sent-comment callbacks as an EasyCommentPresenter.SendCommentListener.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.basic.share.ShareHelper
import com.taobao.android.need.easycomment.EasyCommentPresenter
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.ut.share.data.ShareData

interface  AnswerDetailContract {

    interface View : BaseView<Presenter> {

        /**
         * 评论之后的插入
         */
        fun insertAt(pos: Int, size: Int = 1)

        fun scrollTo(pos: Int)

        fun showLikers(answerId: Long)

        fun showLikeHint()

        fun showCommentAt(pId: Long?, answerId: Long?, answerUserId: Long?, parentUserId: Long?, parentUserNick: String?)

        fun showAnswerDetail(needId: Long?, answerId: Long?)

        fun showNeedDetail(needId: Long, needUserId: Long, answerId: Long)

        fun showBpu(bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?)

        fun showHomePage(userId: Long)

        fun showEditForNeed(answerId: Long, needId: Long, needUserId: Long, pics: ArrayList<AnswerTileDTO>)

        fun showEditForShareItem(answerId: Long, needId: Long?, needUserId: Long?, pics: ArrayList<AnswerTileDTO>)

        fun showSelf(likeCnt: Int?, isLike: Boolean?, title: String?)

        fun showErrorView()

        /**
         * Counterpart of insertAt, with size also defaulting to 1.
         */
        fun deleteAt(pos: Int, size: Int = 1)

        fun showDeleteFail(tip: String?)

        fun showDeleteSuccess()

        /**
         * LikeResponseListener calls this with false after a failed type 20 request and with true
         * after a failed type 21 request.
         */
        fun showLikeCnt(plus: Boolean)

        /**
         * DeleteCommentListener later hands this same commentId and pos to the presenter's
         * deleteComment when the user confirms.
         */
        fun showDeleteCommentConfirm(commentId: Long, pos: Int)

        fun showShare(shareParams: ShareHelper.ShareParams, shareItem: ShareData, vararg args: String)
    }

    interface Presenter : BasePresenter, EasyCommentPresenter.SendCommentListener {

        /**
         * 加载列表数据
         */
        fun loadDataList(): ArrayList<AnswerDetailItemData>

        fun like(view: android.view.View)

        fun comment(view: android.view.View)

        fun edit()

        fun delete()

        fun isMyAnswer(): Boolean

        fun share(tv: TUrlImageView?)

        fun elementClick(view: android.view.View, pos: Int, data: AnswerDetailItemData?)

        fun deleteComment(commentId: Long, pos: Int)

    }
}
