/*
 * Runnable that opens the category input's suggestion drop-down when CategoryFocusChangeListener
 * posts it.
 */
package com.taobao.android.need.answer.delegate.listener

class ShowCategoryDropDown(val listener: CategoryFocusChangeListener): Runnable {
    override fun run() {
        listener.delegate.binding.categoryInput?.showDropDown()
    }
}
