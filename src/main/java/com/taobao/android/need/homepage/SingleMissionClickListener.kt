/*
 * Opens the single mission URL from the fragment's bound homepage data through UriRouter; a
 * missing binding, data or URL, or a blank URL, makes the tap do nothing.
 */
package com.taobao.android.need.homepage

import android.net.Uri
import android.view.View

import com.taobao.android.need.basic.helper.UriRouter

class SingleMissionClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mBinding?.homepageData?.singleMissionUrl?.takeIf { it.isNotBlank() }?.let {
            UriRouter.invokeByUri(Uri.parse(it), fragment.context, true)
        }
    }
}
