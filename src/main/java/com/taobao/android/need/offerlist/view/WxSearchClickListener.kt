/*
 * On click, parses the wx_search_url string into a Uri and hands it to UriRouter with the
 * fragment's context and true.
 */
package com.taobao.android.need.offerlist.view

import android.net.Uri
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.NeedUtils

internal class WxSearchClickListener(private val fragment: BrandDiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        UriRouter.invokeByUri(Uri.parse(NeedUtils.getString(R.string.wx_search_url)), fragment.context, true)
    }
}
