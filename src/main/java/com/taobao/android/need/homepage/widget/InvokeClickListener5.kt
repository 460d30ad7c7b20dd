/*
 * Each click runs the wrapped lambda once, ignoring the clicked view.
 */
package com.taobao.android.need.homepage.widget

import android.view.View

internal class InvokeClickListener5(private val action: ()-> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        action()
    }
}
