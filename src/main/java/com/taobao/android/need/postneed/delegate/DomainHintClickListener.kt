/*
 * Click handler for the domain hint that opens the selector only while the selector is not already
 * visible.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View

internal class DomainHintClickListener(private val owner: DomainStep) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.domainSelector.visibility != View.VISIBLE) {
            owner.showSelector()
        }
    }

}
