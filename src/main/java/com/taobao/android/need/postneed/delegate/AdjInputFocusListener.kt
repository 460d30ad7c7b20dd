/*
 * Handles focus on an Adj input: gaining focus shows words in wordsMode; losing it hides the grid,
 * runs searchNeeds, then removeEmptyAdj and checkAdjDuplicate on the view.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View

internal class AdjInputFocusListener(internal val controller: PostNeedStep0Delegate) :
        View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            controller.showWords(controller.wordsMode)
        } else {
            controller.hideWordGrid()
            controller.searchNeeds()
            controller.removeEmptyAdj(v)
            controller.checkAdjDuplicate(v)
        }
    }
}
