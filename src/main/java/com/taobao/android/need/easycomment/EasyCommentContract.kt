package com.taobao.android.need.easycomment

import android.support.v4.app.FragmentManager
import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView

/**
 * 快捷回答组件；
 */
interface EasyCommentContract {

    /**
     * View of the quick-reply sheet. The presenter calls showDisable before a send starts. The
     * fail and success handlers are where input is enabled again.
     */
    interface View : BaseView<Presenter> {

        /**
         * 展现快捷入口；
         *
         * @param candidates 快捷话术；
         */
        fun inflateCandidate(candidates: List<String>)

        /**
         * 弹出回答框；
         *
         * @param pId 问题Id；
         * @param answerId 回答Id；
         * @param answerUserId 回答用户Id；
         * @param parentUserId 回复的发言Id，如果没有null；
         * @param parentUserNick 回复的发言昵称，如果为null，则是回答；
         * @param tag 上下文数据，用来回调；
         */
        fun showSelfAt(manager: FragmentManager, pId: Long?, answerId: Long?, answerUserId: Long?,
                       parentUserId: Long?, parentUserNick: String?, tag: Any?)

        /**
         * 发送失败；
         *
         * @param reason 失败原因，为空时使用默认提示；
         */
        fun showCommentFail(reason: String?)

        /**
         * 通知发送留言已经成功；
         */
        fun showCommentSuccess()

        /**
         * 设置成禁用，用来等待发送中；
         */
        fun showDisable()
    }

    /**
     * Holds the pending request. The change methods only update fields for the next send, so they
     * must run before sendComment. A null comment is ignored.
     */
    interface Presenter : BasePresenter {

        /**
         * 改变问题，更新本地的关键数据项；
         */
        fun changeCandidate(pId: Long)

        /**
         * 改变回答Id，更新关键数据项；
         */
        fun changeAnswer(answerId: Long, answerUserId: Long, tag: Any?)

        /**
         * 替换最近引用的格式；
         *
         * @param parentUserId 发言回复；
         * @param parentUserNick 发言的昵称；
         */
        fun changeParent(parentUserId: Long?, parentUserNick: String?)

        /**
         * 发送对发言的回复；
         *
         * @param comment 发送的内容；
         */
        fun sendComment(comment: String?)
    }
}
