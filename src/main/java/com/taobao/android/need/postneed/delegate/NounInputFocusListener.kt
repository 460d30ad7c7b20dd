/*
 * Handles focus on the noun input. On focus it shows words in adjMode and requests Adj
 * recommendations. On blur it hides the grid, searches needs, and fetches Adj words for the
 * input's innerText.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.android.need.postneed.widget.TextInput

internal class NounInputFocusListener(internal val controller: PostNeedStep0Delegate) :
        View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            controller.showWords(controller.adjMode)
            controller.fetchAdjRecommendations()
        } else {
            controller.hideWordGrid()
            controller.searchNeeds()
            controller.fetchAdj((v as TextInput).innerText)
        }
    }
}
