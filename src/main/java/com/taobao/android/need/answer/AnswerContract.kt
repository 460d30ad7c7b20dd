package com.taobao.android.need.answer

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.need.acds.answer.dto.AnswerTileDTO

/**
 * Presenter: receive step jumping request and deliver to View.
 * When required, deliver delegate input to View to update existing values.
 */
interface AnswerContract {
    /**
     * Renders what the Presenter asks for: step changes, delegate input and the title.
     */
    interface View: BaseView<Presenter> {
        fun showPreviousStep(step: Int = 1)

        /**
         * list defaults to a new empty list, so callers may leave out tiles.
         */
        fun showNextStep(step: Int = 1, type: String?, spm: String?, list:ArrayList<AnswerTileDTO> = arrayListOf())

        fun showStep(isShow: Boolean, step: Int, pageType: String?, spm: String?)

        fun showDelegateInput(stepNum: Int, args: List<AnswerTileDTO>?)

        fun showTitle(titleStr:String)
    }

    /**
     * The step methods mirror View's; AnswerPresenter passes them on unchanged.
     */
    interface Presenter: BasePresenter {

        /** @see View.showPreviousStep */
        fun showPreviousStep(step: Int = 1)
        /** @see View.showNextStep */
        fun showNextStep(step: Int = 1, type: String?, spm: String?, list: ArrayList<AnswerTileDTO> = arrayListOf())
        /** @see View.showStep */
        fun showStep(isShow: Boolean, step: Int, pageType: String?, spm: String?)
        /** set delegate full input. **/
        fun setDelegateInput(stepNum: Int, args: List<AnswerTileDTO>?)
        /**
         * QuitDialogConfirmListener reads isUpdateOne: when true, confirming quit moves forward to
         * the tag step instead of back.
         */
        var isUpdateCancel: Boolean
        var isUpdateOne: Boolean

        /**
         * Fixed at construction. A replyId of 0 makes a successful answer publish open the detail
         * page instead of returning RESULT_OK.
         */
        val needId: Long
        val needUserId: Long
        val replyId: Long
        val isForNeed: Boolean
        val paramStr: String?

        fun setTitle(titleStr: String)
    }
}
