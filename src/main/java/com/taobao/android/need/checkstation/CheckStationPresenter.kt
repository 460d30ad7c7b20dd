/*
 * Holds the need and user ids and, on check, sends the matching request through NeedUserBiz with a
 * callback that reports back to the view. Construction registers the presenter with its view.
 */
package com.taobao.android.need.checkstation

class CheckStationPresenter(private val biz: NeedUserBiz,
                            val view: CheckStationContract.View) : CheckStationContract.Presenter {
    private var needId: Long = 0L
    private var needUserId: Long = 0L

    init {
        view.setPresenter(this)
    }

    /**
     * Zero means absent: setVariables(0, 7) after setVariables(5, 3) leaves needId 5 and
     * needUserId 7.
     */
    override fun setVariables(needId: Long, needUserId: Long) {
        if (needId != 0L) {
            this.needId = needId
        }
        if (needUserId != 0L) {
            this.needUserId = needUserId
        }
    }

    override fun start() {
    }

    /**
     * Only the share, answer and post codes send a request; the ids are used only by the answer
     * check.
     */
    override fun check(type: Int) {
        if (type == CheckStationActivity.getShareType()) {
            this.biz.requestShareCheck(ShareCheckCallback(this))
        } else if (type == CheckStationActivity.getAnswerType()) {
            this.biz.requestAnswerCheck(needId, needUserId, NeedCheckCallback(this))
        } else if (type == CheckStationActivity.getPostType()) {
            this.biz.requestNeedCheck(PostNeedCheckCallback(this))
        }
    }
}
