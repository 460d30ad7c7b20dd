/*
 * Relays every step, delegate-input and title request unchanged to the view given at construction.
 * It also stores the constructor's ids and flags so the view and the publish callbacks can read
 * them back. Only the two update flags can change after construction; needId, needUserId, replyId,
 * paramStr and isForNeed stay fixed.
 */
package com.taobao.android.need.answer

import com.taobao.need.acds.answer.dto.AnswerTileDTO

class AnswerPresenter(
    private val view: AnswerContract.View
    , isUpdateOne: Boolean
    , isUpdateCanceled: Boolean
    , isForNeed: Boolean
    , needId: Long
    , needUserId: Long
    , replyId: Long
    , paramStr: String?): AnswerContract.Presenter {
    override val needId: Long = needId
    override val needUserId: Long = needUserId
    override val replyId: Long = replyId
    /**
     * A null paramStr is stored as an empty string, so readers of paramStr never get null even
     * though the contract types it as String?.
     */
    override val paramStr = paramStr ?: ""
    private var updateOne: Boolean = isUpdateOne
    private var updateCanceled: Boolean = isUpdateCanceled
    private val forNeed: Boolean = isForNeed


    /**
     * Registers itself with the view while being constructed, so the view already holds this
     * presenter before any step call reaches it.
     */
    init {
        view.setPresenter(this)
    }
    override fun start() {
        // no action here

    }

    override fun showPreviousStep(step: Int) {
        view.showPreviousStep(step)
    }

    override fun showNextStep(
        step: Int
        , type: String?
        , spm: String?
        , list: ArrayList<AnswerTileDTO>
    ) {
        view.showNextStep(step, type, spm, list)
    }

    override fun showStep(
        isShow: Boolean
        , step: Int
        , pageType: String?
        , spm: String?
    ) {
        view.showStep(isShow, step, pageType, spm)
    }

    override fun setDelegateInput(
        stepNum: Int
        , args: List<AnswerTileDTO>?
    ) {
        view.showDelegateInput(stepNum, args)
    }

    override var isUpdateCancel: Boolean
        get() = updateCanceled
        set(isUpdateCancel) {
            updateCanceled = isUpdateCancel
        }

    override var isUpdateOne: Boolean
        get() = updateOne
        set(isUpdateOne) {
            updateOne = isUpdateOne
        }

    override val isForNeed: Boolean
        get() = forNeed

    override fun setTitle(titleStr: String) {
        view.showTitle(titleStr)
    }

}
