/*
 * Implements every Transition.TransitionListener callback with an empty body, so it can be
 * registered wherever a listener is required but no transition event should trigger anything.
 */
package com.taobao.android.need.answer

import android.transition.Transition

/**
 * No-op transition listener.
 */
class EmptyTransitionListener: Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition?) {
    }

    override fun onTransitionEnd(transition: Transition?) {
    }

    override fun onTransitionResume(transition: Transition?) {
    }

    override fun onTransitionPause(transition: Transition?) {
    }

    override fun onTransitionCancel(transition: Transition?) {
    }

}
