/*
 * Pairs the picks view and presenter: the presenter loads interests and tracks toggles, while the
 * view shows the list, the selected count and success.
 */
package com.taobao.android.need.picks

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.picks.vm.PicksData

interface PicksContract {

    interface View : BaseView<Presenter> {

        /**
         * A null receivedData shows an empty list.
         */
        fun showSelf(receivedData: List<PicksData>?, selectCnt: Int)

        fun hideSelf()

        fun showSelectCnt(selectCnt: Int)

        fun getPicksList(): List<PicksData>

        fun showSuccess()

    }

    interface Presenter : BasePresenter {

        fun uploadInterests(userId: Long, interest: String?)

        fun elementClick(view: android.view.View, pos: Int, data: PicksData?)
    }

}
