/*
 * Drives an answer detail screen: it registers itself with the view on construction, asks the
 * repository to load the answer card, and turns user actions into view navigation calls plus TBS
 * click tracking. The repository's items list is shared state that the view renders; like, liker
 * and new-comment changes edit those items in place before or without waiting for the network.
 * Like and follow actions update local state and counters first, then send the request with a
 * callback. The answer and need ids kept in fields feed share, edit and comment actions and fall
 * back to 0 when unset.
 */
package com.taobao.android.need.answerdetail

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData.ItemDataType
import com.taobao.android.need.answerdetail.vm.ItemComment
import com.taobao.android.need.answerdetail.widget.LikerLayout
import com.taobao.android.need.basic.share.ShareHelper
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.basic.utils.getColor
import com.taobao.android.need.basic.utils.getLikeCntStringByMinus
import com.taobao.android.need.basic.utils.getLikeCntStringByPlus
import com.taobao.android.need.basic.utils.timeStamp
import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.android.need.goods.vm.ItemRmd
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import com.taobao.phenix.intf.Phenix
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.ut.share.data.ShareData

/**
 * Takes the repository and view from its caller; every later action goes through these two
 * objects.
 */
class AnswerDetailPresenter(internal var scrollToComment: Boolean, biz: AnswerDetailViewModel, view: AnswerDetailContract.View) : AnswerDetailContract.Presenter {
    internal var repository: AnswerDetailViewModel = biz
    internal var view: AnswerDetailContract.View = view
    /**
     * Passed unchanged to showCommentAt as the parent of any new comment.
     */
    internal var parentId: Long? = null
    /**
     * Zero means the need is unknown; edit skips the need editor unless both need ids are
     * non-zero.
     */
    internal var needId = 0L
    internal var needUserId = 0L
    /**
     * Nullable; share tracking prints it as is, while edit and like requests substitute 0.
     */
    internal var answerId: Long? = null
    internal var answerUserId: Long? = null
    internal var shareTitle: String? = null
    internal var shareUrl: String? = null
    internal var shareText: String? = null
    /**
     * When true, edit opens the share-item editor regardless of the need ids.
     */
    internal var virtualNeed = false
    /**
     * Pictures handed to whichever edit screen is opened.
     */
    internal var pics = arrayListOf<AnswerTileDTO>()

    init {
        // Registering here lets the view call back into the presenter as soon as construction
        // finishes.
        view.setPresenter(this)
    }

    override fun start() {
        repository.loadAnswerCard(AnswerCardResponseHandler(this), ShowErrorHandler(this))
    }

    override fun isMyAnswer(): Boolean {
        // Compares the answer author with the signed-in user's id.
        return answerUserId == UserSession.userId
    }

    override fun share(tv: TUrlImageView?) {
        val shareData = ShareData()
        shareData.title = shareTitle
        shareData.text = shareText
        shareData.link = shareUrl
        // An image is attached only if the thumbnail is already in Phenix's memory cache;
        // otherwise the share carries just title, text and link.
        if (tv != null) {
            val bitmap = Phenix.instance().fetchMemCache(tv.loadingUrl)
            if (bitmap != null) {
                val shareBitmap = bitmap.bitmap
                shareData.imagePath = ShareHelper.generateImagePath(NeedApplication.sApplication.applicationContext, shareBitmap)
                shareData.imageUrl = ShareHelper.generateScaleImagePath(NeedApplication.sApplication.applicationContext, shareBitmap)
            }
        }
        val params = ShareHelper.ShareParams()
        params.title = "a"
        params.userId = needId
        params.shareId = answerId
        // The need and answer ids go along as extra key=value strings.
        view.showShare(params, shareData, "need_id=$needId", "answer_id=$answerId")
    }

    override fun delete() {
        repository.deleteAnswer(DeleteCallback(this))
    }

    override fun edit() {
        // virtualNeed is checked first; for a real need with either id still 0, edit does nothing.
        if (virtualNeed) {
            view.showEditForShareItem(answerId ?: 0L, needId, needUserId, pics)
        } else if (needId != 0L && needUserId != 0L) {
            view.showEditForNeed(answerId ?: 0L, needId, needUserId, pics)
        }
    }

    override fun loadDataList(): ArrayList<AnswerDetailItemData> {
        return repository.items
    }

    override fun elementClick(view: View, pos: Int, data: AnswerDetailItemData?) {
        // Branches are chosen by the clicked view's id; each reads only the matching part of data,
        // and a null data item yields 0L or null arguments.
        when (view.id) {
            R.id.imgv_avatar -> {
                this.view.showHomePage(data?.rmd?.userId ?: 0L)
                TBS.Ctrl.ctrlClicked(CT.Button, "GuessRecommendAccount", "user_id=" + data?.rmd?.userId)
            }
            R.id.answerdetail_auction -> {
                val bpuId = data?.auction?.info?.bpuId
                val picId = data?.auction?.info?.picId
                val answerId = data?.auction?.answerId
                val answerUserId = data?.auction?.userId
                this.view.showBpu(bpuId, picId, answerId, answerUserId)
                TBS.Ctrl.ctrlClicked(CT.Button, "item", "bpu_id=$bpuId", "pic_id=$picId")
            }
            R.id.answerdetail_come -> {
                val needId = data?.come?.needId ?: 0L
                val needUserId = data?.come?.needUserId ?: 0L
                val answerId = data?.come?.answerId ?: 0L
                this.view.showNeedDetail(needId, needUserId, answerId)
                TBS.Ctrl.ctrlClicked(CT.Button, "Need", "need_id=" + data?.come?.needId)
            }
            R.id.answerdetail_comment -> {
                this.view.showCommentAt(parentId, answerId, answerUserId, data?.comment?.userId, data?.comment?.nick)
                TBS.Ctrl.ctrlClicked(CT.Button, "Avatar", "answer_id=$answerId", "comment_id=" + data?.comment?.commentId)
            }
            R.id.answerdetail_comment_avatar -> {
                this.view.showHomePage(data?.comment?.userId ?: 0L)
            }
            R.id.answerdetail_comment_delete -> {
                this.view.showDeleteCommentConfirm(data?.comment?.commentId ?: 0L, pos)
                TBS.Ctrl.ctrlClicked(CT.Button, "DelReplyAnswer", "answer_id=$answerId", "comment_id=" + data?.comment?.commentId)
            }
            R.id.answerdetail_comment_load -> {
                // continue loading after the last comment currently in the list
                val itemDataList = repository.items
                // Worked example: if comments sit at positions 2 and 3, indexOfLast is 3, so
                // paging starts from that comment's id and timestamp. With no comment, position 0
                // is used and a missing comment gives 0 for both values.
                val indexOfLast = itemDataList.indexOfLast { it.type == ItemDataType.COMMENT }
                val start = if (indexOfLast < 0) 0 else indexOfLast
                repository.loadComments(repository.items[start].comment?.commentId ?: 0L, repository.items[start].comment?.timestamp
                        ?: 0L, LoadCommentsCallback(this, start, data))
                TBS.Ctrl.ctrlClicked(CT.Button, "MoreReplyAnswer", "answer_id=$answerId")
            }
            R.id.answerdetail_more_liker -> {
                this.view.showLikers(data?.liker?.answerId ?: 0L)
                TBS.Ctrl.ctrlClicked(CT.Button, "GoodMore")
            }
            R.id.answerdetail_user -> {
                this.view.showHomePage(data?.user?.userId ?: 0L)
                TBS.Ctrl.ctrlClicked(CT.Button, "RecommendAccount", "user_id=" + data?.user?.userId)
            }
            R.id.item_rmd -> {
                this.view.showAnswerDetail(data?.rmd?.needId, data?.rmd?.answerId)
                TBS.Ctrl.ctrlClicked(CT.Button, "GuessItem", "answer_id=" + data?.rmd?.answerId)
            }
            R.id.btn_like -> {
                // Logged before updateLike toggles the button, so current_good is the state before
                // the click.
                TBS.Ctrl.ctrlClicked(CT.Button, "GuessGood", "answer_id=" + data?.rmd?.answerId, "current_good=" + (view as LikeButton).isChecked)
                updateLike(view, data?.rmd)
            }
            R.id.info_follow -> {
                // Optimistic follow: the flag is flipped and twoWay cleared at once;
                // updateRelation receives the old follow state, and the old twoWay value goes to
                // FollowUserCallback.
                val followState = data?.user?.isFollow?.get() ?: false
                val twoWay = data?.user?.isTwoWay?.get() ?: false
                data?.user?.isFollow?.set(!followState)
                data?.user?.isTwoWay?.set(false)
                repository.updateRelation(followState, data?.user?.userId
                        ?: 0L, FollowUserCallback(data, twoWay))
                TBS.Ctrl.ctrlClicked(CT.Button, "FollowRecommendAccount", "user_id=$answerId", "user_id=" + data?.user?.userId)
            }
        }
    }

    override fun deleteComment(commentId: Long, pos: Int) {
        // The position is handed to the callback along with the presenter.
        repository.deleteComment(commentId, DeleteCommentCallback(this, pos))
    }

    override fun comment(view: View) {
        this.view.showCommentAt(parentId, answerId, answerUserId, null, null)
        TBS.Ctrl.ctrlClicked(CT.Button, "ReplyAnswer", "answer_id=$answerId")
    }

    override fun like(view: View) {
        // Toggles first, so isChecked afterwards is the new state: true sends a like, false
        // removes it.
        val btnLike = view as LikeButton
        btnLike.toggle()
        val callback = LikeResponseListener(this, view)
        val currentState = btnLike.isChecked
        if (currentState) {
            // The count and liker avatars change before the request returns; the
            // LikeResponseListener receives the button.
            this.view.showLikeCnt(true)
            updateLikers(true)
            repository.interactAnswer(true, answerId ?: 0L, answerUserId ?: 0L, callback)
        } else {
            this.view.showLikeCnt(false)
            updateLikers(false)
            repository.interactAnswer(false, answerId ?: 0L, answerUserId ?: 0L, callback)
        }
        // Negating the new state records the state before the click, matching the btn_like
        // tracking.
        TBS.Ctrl.ctrlClicked(CT.Button, "Good", "current_good=" + !currentState, "answer_id=$answerId")
    }

    /**
     * Edits the first LIKE item only; nothing changes if none exists.
     */
    internal fun updateLikers(add: Boolean) {
        val likers = repository.items.firstOrNull { it.type == ItemDataType.LIKE }?.liker
        if (add) {
            likers?.count?.apply { set(get() + 1) }
            // The current user is inserted at the front of the liker avatars.
            likers?.likers?.add(0, LikerLayout.Liker(UserSession.userIcon, UserSession.userId))
        } else {
            // The count drops even when the user's avatar is not found in the list.
            likers?.count?.apply { set(get() - 1) }
            val indexOf = likers?.likers?.indexOfFirst { it.userId == UserSession.userId } ?: -1
            if (indexOf >= 0) {
                likers?.likers?.removeAt(indexOf)
            }
        }
    }

    /**
     * Same optimistic toggle as like, but for a recommended item, whose count is a string stepped
     * by the Plus/Minus helpers.
     */
    private fun updateLike(view: View, rmd: ItemRmd?) {
        val btnLike = view as LikeButton
        btnLike.toggle()
        val callback = UpdateLikeResponseListener(view, rmd)
        val currentState = btnLike.isChecked
        if (currentState) {
            // A null count string is left null.
            rmd?.cnt?.set(rmd.cnt.get()?.let { getLikeCntStringByPlus(it) })
        } else {
            rmd?.cnt?.set(rmd.cnt.get()?.let { getLikeCntStringByMinus(it) })
        }
        val likeAnswerId = rmd?.answerId ?: 0L
        val likeAnswerUserId = rmd?.answerUserId ?: 0L
        // Ids of the recommended answer, not this screen's answer, are sent.
        repository.interactAnswer(currentState, likeAnswerId, likeAnswerUserId, callback)
    }

    override fun OnCommentSuccess(senderAvatar: String?, senderNick: String?, senderId: Long?, receiver: String?, comment: String, commentId: Long?, tag: Any?) {
        // Expects a COMMENT_HINT item; the new comment goes right after it, so the newest comment
        // shows first, and the hint's counter rises by one.
        val indexOfFirst = repository.items.indexOfFirst { it.type == ItemDataType.COMMENT_HINT }
        repository.items[indexOfFirst].commentHint?.apply { set(get() + 1) }
        // The display time and the raw timestamp both come from the current clock; a null senderId
        // is stored as -1.
        repository.items.add(indexOfFirst + 1, AnswerDetailItemData.fromComment(ItemComment(
                senderAvatar,
                senderNick,
                if (receiver.isNullOrBlank())
                    comment
                else SpannableString(NeedApplication.sApplication.resources.getString(R.string.reply, receiver, comment)).apply {
                    // color the receiver's nick, which follows a 3-character prefix
                    setSpan(ForegroundColorSpan(R.color.need_color_gray_99.getColor()), 3, 3 + (receiver?.length ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                },
                System.currentTimeMillis().timeStamp(),
                senderId ?: -1,
                commentId,
                System.currentTimeMillis()
        )))
        // Notify the insert first, then scroll, so the new row exists when the list scrolls to it.
        view.insertAt(indexOfFirst + 1)
        view.scrollTo(indexOfFirst + 1)
    }
}
