/*
 * Each click runs the wrapped lambda once, whatever view was clicked.
 */
package com.taobao.android.need.homepage.widget

import android.view.View

internal class InvokeClickListener7(private val action: ()-> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        action()
    }
}
