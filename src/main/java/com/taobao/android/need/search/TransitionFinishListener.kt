package com.taobao.android.need.search

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.transition.Transition
import android.view.inputmethod.InputMethodManager
import com.taobao.android.need.R

/**
 * Enter transition of the search screen: once it ends, back is allowed and, while entering, the
 * search view opens with the keyboard (as the pre-Lollipop path does at once).
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class TransitionFinishListener(private val activity: SearchActivity) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        activity.transitionFinished = true
        if (activity.entering) {
            val searchView = activity.getBinding().searchView
            searchView.onActionViewExpanded()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchView.findViewById(R.id.search_src_text), 0)
        }
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
