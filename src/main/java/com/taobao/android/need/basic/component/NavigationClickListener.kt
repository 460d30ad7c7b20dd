/*
 * Routes a toolbar navigation click to the activity's back handling, as if back were pressed.
 */
package com.taobao.android.need.basic.component

import android.view.View

/**
 * 设置toolbar的AppBar按钮点击监听
 */
internal class NavigationClickListener internal constructor(private val activity: BaseSingleFragmentActivity) : View.OnClickListener {


    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
