/*
 * Circular reveal used as an appear/disappear Visibility transition on Lollipop and later. An
 * appearing view grows a circle from radius 0 to a radius that reaches the farthest corner, and a
 * disappearing view shrinks from that radius to 0. The circle starts at the scene root's bottom
 * center for TYPE_BOTTOM_CENTER and at its top-right corner for any other type.
 */
package com.taobao.android.need.postneed.transition

import android.animation.Animator
import android.annotation.TargetApi
import android.os.Build
import android.transition.TransitionValues
import android.transition.Visibility
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class RevealTransition(private val revealType: Int) : Visibility() {

    /**
     * Leaves the system bar backgrounds out so the reveal does not clip them.
     */
    init {
        excludeTarget(android.R.id.statusBarBackground, true)
        excludeTarget(android.R.id.navigationBarBackground, true)
    }

    companion object {
        const val TYPE_TOP_RIGHT = 0x0001
        const val TYPE_BOTTOM_CENTER = 0x0002
    }

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val endRadius: Double
        val anim : Animator
        if (revealType == TYPE_BOTTOM_CENTER) {
            // Distance from the bottom center to a top corner, sqrt((w/2)^2 + h^2); for 1080x1920
            // that is sqrt(291600 + 3686400) ≈ 1994.5.
            endRadius = Math.sqrt((sceneRoot.width * sceneRoot.width * 0.25f + sceneRoot.height * sceneRoot.height).toDouble())
            anim = ViewAnimationUtils.createCircularReveal(view, sceneRoot.width / 2, sceneRoot.height, 0f, endRadius.toFloat())
        } else {
            // Full diagonal from the top-right origin to the bottom-left corner; for 1080x1920 it
            // is sqrt(4852800) ≈ 2202.9.
            endRadius = Math.sqrt((sceneRoot.width * sceneRoot.width + sceneRoot.height * sceneRoot.height).toDouble())
            anim = ViewAnimationUtils.createCircularReveal(view, sceneRoot.width, 0, 0f, endRadius.toFloat())
        }
        return anim
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val startRadius: Double
        val anim: Animator
        if (revealType == TYPE_BOTTOM_CENTER) {
            startRadius = Math.sqrt((sceneRoot.width * sceneRoot.width * 0.25f + sceneRoot.height * sceneRoot.height).toDouble())
            anim = ViewAnimationUtils.createCircularReveal(view, sceneRoot.width / 2, sceneRoot.height, startRadius.toFloat(), 0f)
        } else {
            startRadius = Math.sqrt((sceneRoot.width * sceneRoot.width + sceneRoot.height * sceneRoot.height).toDouble())
            anim = ViewAnimationUtils.createCircularReveal(view, sceneRoot.width, 0, startRadius.toFloat(), 0f)
        }
        return anim
    }

}
