/*
 * Reports a fragment as its own analytics page, recorded against the host activity, each time it
 * becomes visible: on resume when not hidden, and when it is unhidden. Each report first closes
 * the activity's current page, then opens one under the fragment's page name and uploads its spm.
 */
package com.taobao.android.need.basic.component

import android.support.v4.app.Fragment

import com.taobao.android.need.basic.helper.PageNameHelper
import com.taobao.android.need.basic.helper.SpmHelper
import com.ut.mini.UTAnalytics

import java.util.HashMap

abstract class BaseFragment : Fragment(), PageNameHelper, SpmHelper {

    override fun onResume() {
        super.onResume()
        // A hidden fragment still receives onResume, so this check keeps it from being reported as
        // shown.
        if (!isHidden) {
            userTrackHelp()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            userTrackHelp()
        }
    }

    protected fun userTrackHelp() {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity)
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, selfPageName())
        uploadSpm()
    }

    protected open fun uploadSpm() {
        val spm = selfSpm()
        if (spm != null) {
            val tmp = HashMap<String, String>()
            tmp.put("spm-cnt", spm)
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, tmp)
        }
    }

}
