/*
 * When a transition ends, opens the soft keyboard on the edit field of the post_need_n TextInput,
 * but only while the activity's isEnabled flag is set. Other transition events are ignored.
 */
package com.taobao.android.need.postneed

import android.transition.Transition

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.postneed.widget.TextInput

class SoftInputTransitionListener(private val activity: PostNeedActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition?) {

    }

    override fun onTransitionEnd(transition: Transition?) {
        // QuitDialogListener clears this flag before leaving, so the keyboard stays closed.
        if (activity.isEnabled) {
            KeyboardUtils.showSoftInput(activity, (activity.findViewById(R.id.post_need_n) as TextInput).editText)
        }
    }

    override fun onTransitionResume(transition: Transition?) {

    }

    override fun onTransitionPause(transition: Transition?) {

    }

    override fun onTransitionCancel(transition: Transition?) {

    }
}
