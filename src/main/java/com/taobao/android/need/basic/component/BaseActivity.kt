/*
 * Reports page analytics for activities through the UT tracker: the spm once at creation, page
 * appear with the page name on each resume, and page disappear on each pause. Subclasses supply
 * the name and spm through PageNameHelper and SpmHelper.
 */
package com.taobao.android.need.basic.component

import android.os.Bundle

import com.taobao.android.need.basic.helper.PageNameHelper
import com.taobao.android.need.basic.helper.SpmHelper
import com.ut.mini.UTAnalytics

import java.util.HashMap

abstract class BaseActivity : AbsActivity(), PageNameHelper, SpmHelper {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadSpm()
    }

    override fun onResume() {
        super.onResume()
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this)
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, selfPageName())
    }

    override fun onPause() {
        super.onPause()
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this)
    }

    protected open fun uploadSpm() {
        val spm = selfSpm()
        // When selfSpm returns null, no page properties are sent at all.
        if (spm != null) {
            val tmp = HashMap<String, String>()
            tmp.put("spm-cnt", spm)
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, tmp)
        }
    }

}
