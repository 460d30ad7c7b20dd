/*
 * Handles the cancel button: a click only asks the picks fragment to dismiss itself, without
 * uploading.
 */
package com.taobao.android.need.picks

import android.view.LayoutInflater
import android.view.View

class CloseClickListener(private val fragment: PicksFragment, private val inflater: LayoutInflater?) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.hideSelf()

    }

}
