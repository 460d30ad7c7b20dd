/*
 * Starts the list again through the presenter's start() each time the attached view is clicked.
 */
package com.taobao.android.need.basic.listcomponent

import android.view.View

internal class StartClickListener(private val fragment: ListFragment<*, *>) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.mListPresenter.start()
    }
}
