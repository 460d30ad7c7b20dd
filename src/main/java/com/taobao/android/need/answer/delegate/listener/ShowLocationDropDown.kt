/*
 * Runnable that opens the region input's suggestion drop-down through owner.owner's binding.
 */
package com.taobao.android.need.answer.delegate.listener

class ShowLocationDropDown(val owner: RegionFocusChangeListener) : Runnable {
    override fun run() {
        owner.owner.binding.regionInput?.showDropDown()
    }
}
