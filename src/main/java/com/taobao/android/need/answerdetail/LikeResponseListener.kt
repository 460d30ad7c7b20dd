/*
 * Handles the outcome of a like request: on success the view shows a like hint. On either kind of
 * error the like button is toggled back, and the displayed count and the likers list are adjusted.
 */
package com.taobao.android.need.answerdetail

import com.taobao.android.need.basic.widget.LikeButton
import com.taobao.tao.remotebusiness.IRemoteBaseListener

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * 点赞请求回调，失败时回滚点赞状态
 */
internal class LikeResponseListener(private val presenter: AnswerDetailPresenter, private val view: android.view.View) : IRemoteBaseListener {

    /**
     * System errors take the same rollback path as ordinary errors.
     */
    override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        onError(requestType, response, requestContext)
    }

    override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) {
        presenter.view.showLikeHint()
    }

    override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        (view as LikeButton).toggle()
        // Type 20 rolls the count and likers down, and type 21 rolls them up; any other type keeps
        // only the button toggle above.
        when(requestType) {
            20 -> {
                presenter.view.showLikeCnt(false)
                presenter.updateLikers(false)
            }
            21 -> {
                presenter.view.showLikeCnt(true)
                presenter.updateLikers(true)
            }
            else -> return
        }
    }
}
