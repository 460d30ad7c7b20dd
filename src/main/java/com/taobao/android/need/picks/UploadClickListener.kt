/*
 * Submit button handler that uploads the picked tags for the logged-in user.
 */
package com.taobao.android.need.picks

import android.view.LayoutInflater
import android.view.View
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.login4android.Login

class UploadClickListener(private val fragment: PicksFragment, private val inflater: LayoutInflater?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Picked tag ids are joined by commas in list order; for example, tags 12 and 40 give
        // "12,40".
        val pickedIds: String = fragment.mAdapter.dataList.filter { it.isPicked.get() }.map { it.tagId }.joinToString(",")
        fragment.mPresenter.uploadInterests(ParseUtils.parseLong(Login.getUserId()), pickedIds)
    }

}
