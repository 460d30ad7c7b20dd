/*
 * Launches PostNeedActivity with adjList, extraN and spm as intent extras. It uses a
 * scene-transition launch only on Lollipop or later, and only when both extraN and adjList are
 * null; otherwise it does a plain start.
 */
package com.taobao.android.need.postneed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build

internal class PostNeedStarter(private val adjList: ArrayList<String>?, private val extraN: String?, private val spm: String?): (Context) -> Unit {
    override fun invoke(c: Context) {
        val intent = Intent(c, PostNeedActivity::class.java).apply {
            putStringArrayListExtra(PostNeedExtraKeys.KEY_ADJ, adjList)
            putExtra(PostNeedExtraKeys.KEY_N, extraN)
            putExtra("spm", spm)
        }

        // android 5.0以上且没有附加数据时，使用场景过渡动画启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && extraN == null
                && adjList == null) {
            // Tells the receiving activity that it was started with the transition animation; the
            // plain path never sets this extra.
            intent.putExtra(PostNeedExtraKeys.KEY_ANIMATOR, true)
            // The cast throws ClassCastException unless the context is an Activity, so this path
            // requires an Activity caller.
            c.startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(c as Activity)
                            .toBundle())
        } else {
            c.startActivity(intent)
        }
    }
}
