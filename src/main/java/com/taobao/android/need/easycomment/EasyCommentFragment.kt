/*
 * Shows a bottom sheet for posting a quick reply. showSelfAt passes the question, answer and
 * parent ids to the presenter before showing the sheet. onCreateView builds the binding and wires
 * the five candidate labels and the send button, and onActivityCreated starts the presenter so it
 * loads the candidate phrases. The presenter then drives the sheet through showDisable while
 * sending, and through showCommentFail or showCommentSuccess afterwards. mPresenter must be set
 * before showSelfAt or onActivityCreated, or Delegates.notNull throws.
 */
package com.taobao.android.need.easycomment

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.FragmentEasycommentBinding
import kotlin.properties.Delegates

/**
 * 快捷回答模块；
 */
class EasyCommentFragment : BottomSheetDialogFragment(), EasyCommentContract.View {

    var mPresenter by Delegates.notNull<EasyCommentContract.Presenter>()
        private set
    private var mBinding: FragmentEasycommentBinding? = null
    private var mParentUserNick: String? = null


    override fun showSelfAt(manager: FragmentManager, pId: Long?, answerId: Long?, answerUserId: Long?,
                            parentUserId: Long?, parentUserNick: String?, tag: Any?) {
        // Dismissing first lets an already attached instance be shown again with new ids.
        if (isAdded) {
            dismiss()
        }
        mPresenter.changeCandidate(pId ?: 0L)
        mPresenter.changeAnswer(answerId ?: 0L, answerUserId ?: 0L, tag)
        mPresenter.changeParent(parentUserId, parentUserNick)
        // onCreateView reads this to pick the hint and decide whether to open the input, so it
        // must be set before show.
        mParentUserNick = parentUserNick
        show(manager, this.javaClass.simpleName)
    }

    override fun inflateCandidate(candidates: List<String>) {
        // Replaces the previous labels; while the view is not created yet mBinding is null and
        // nothing happens.
        mBinding?.labels?.clear()
        mBinding?.labels?.addAll(candidates)
    }

    override fun showCommentFail(reason: String?) {
        if (reason.isNullOrBlank()) {
            NeedUtils.toast(NeedUtils.getString(R.string.comment_publish_fail))
        } else {
            // isNullOrBlank returned false here, so reason is non-null and the !! cannot throw.
            NeedUtils.toast(reason!!)
        }
        mBinding?.commentInput?.isEnabled = true
        mBinding?.sendButton?.isEnabled = true
        mBinding?.textLength?.set(0)
    }

    override fun showCommentSuccess() {
        NeedUtils.toast(NeedUtils.getString(R.string.comment_publish_success))
        mBinding?.text = null
        mBinding?.commentInput?.isEnabled = true
        mBinding?.sendButton?.isEnabled = false
        mBinding?.textLength?.set(0)
        dismiss()
    }

    override fun showDisable() {
        mBinding?.commentInput?.isEnabled = false
        mBinding?.sendButton?.isEnabled = false
        mBinding?.textLength?.set(1)
    }

    override fun setPresenter(presenter: EasyCommentContract.Presenter) {
        mPresenter = presenter
    }

    override fun getPresenter(): EasyCommentContract.Presenter {
        return mPresenter
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentEasycommentBinding.inflate(inflater)
        mBinding?.textLength = ObservableInt(0)
        mBinding?.sending = ObservableBoolean(true)
        mBinding?.labels = ObservableArrayList()
        val clickCandidate = SendClickListener(this@EasyCommentFragment)
        mBinding!!.labelOne.setOnClickListener(clickCandidate)
        mBinding!!.labelTwo.setOnClickListener(clickCandidate)
        mBinding!!.labelThree.setOnClickListener(clickCandidate)
        mBinding!!.labelFour.setOnClickListener(clickCandidate)
        mBinding!!.labelFive.setOnClickListener(clickCandidate)
        // With no parent nickname the sheet replies to the answer itself and keeps focus off the
        // input; with one it shows a reply hint, opens the input after a 150 ms delay and sets
        // sending to false.
        if (mParentUserNick.isNullOrBlank()) {
            mBinding?.commentInput?.hint = NeedUtils.getString(R.string.edit_comment_hint)
            mBinding!!.commentInput.clearFocus()

        } else {
            mBinding?.commentInput?.hint = "回复:" + mParentUserNick

            mBinding?.commentInput?.postDelayed(ShowInputRunnable(mBinding!!, this@EasyCommentFragment), 150L)
            mBinding?.sending?.set(false)
        }
        mBinding?.commentInput?.onFocusChangeListener = FocusClearListener(mBinding!!)
        mBinding?.sendButton?.setOnClickListener(SendButtonClickListener(mBinding!!, this@EasyCommentFragment))
        return mBinding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.start()
    }
}
