/*
 * Wraps a Kotlin lambda as a View.OnClickListener. Every click calls the lambda, and the clicked
 * view is ignored.
 */
package com.taobao.android.need.feeds.widget

import android.view.View

internal class FunctionClickListener(val function: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = function()
}
