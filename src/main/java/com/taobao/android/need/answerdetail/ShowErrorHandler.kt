/*
 * Callback with no arguments that switches the presenter's view to its error screen.
 */
package com.taobao.android.need.answerdetail

/**
 * 显示错误界面
 */
internal class ShowErrorHandler(private val presenter: AnswerDetailPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.showErrorView()
    }
}
