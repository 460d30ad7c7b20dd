/*
 * Base for page delegates that hold one view, make it visible or invisible as the page appears or
 * disappears, and report each change to the UT analytics default tracker. Subclasses give the page
 * name and spm through the helper interfaces.
 */
package com.taobao.android.need.answer.delegate

import android.view.View
import com.taobao.android.need.basic.helper.PageNameHelper
import com.taobao.android.need.basic.helper.SpmHelper
import com.ut.mini.UTAnalytics

abstract class ViewPageDelegate : PageNameHelper, SpmHelper {
    private var mView: View? = null

    /**
     * Call this before the page appears or disappears; until then, visibility changes are skipped
     * and the tracker receives a null context.
     */
    fun setView(view: View?) {
        mView = view
    }

    open fun isValid(): Boolean {
        return true
    }

    open fun onPageDisappear() {
        mView?.visibility = View.INVISIBLE
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(mView?.context)
    }

    open fun onPageAppear(pageType: String?, spmUrl: String?) {
        mView?.visibility = View.VISIBLE
        UTAnalytics.getInstance().defaultTracker.pageAppearDonotSkip(mView?.context, selfPageName())
        updateSpmProperties(spmUrl);
    }

    /**
     * Each key is added only when its value is non-null, so a null spmUrl with selfSpm() returning
     * "x" sends just {"spm-cnt": "x"}.
     */
    fun updateSpmProperties(spmUrl: String?){
        val pageProperties = HashMap<String, String>()
        if (spmUrl != null) {
            pageProperties["spm-url"] = spmUrl.toString()
        }
        val spm = selfSpm()
        if (spm != null) {
            pageProperties["spm-cnt"] = spm.toString()
        }
        UTAnalytics.getInstance().defaultTracker.updatePageProperties(mView?.context, pageProperties)
    }

}
