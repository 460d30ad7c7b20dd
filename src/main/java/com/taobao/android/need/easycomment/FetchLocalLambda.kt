/*
 * Reads candidate phrases from the bundled JSON asset into the shared map, clearing the map first,
 * then on the UI thread passes the phrases picked for pId to the callback.
 */
package com.taobao.android.need.easycomment

import com.taobao.android.need.NeedApplication
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class FetchLocalLambda(private val callback: (List<String>) -> Unit, private val pId: Long) : (AnkoAsyncContext<EasyCommentCandidate>) -> Unit {

    override fun invoke(view: AnkoAsyncContext<EasyCommentCandidate>) {
        EasyCommentCandidate.mDataMap.clear()
        val ins = NeedApplication.sApplication.assets.open("easycommentcandidate.json")
        EasyCommentCandidate.readJsonStream(ins, EasyCommentCandidate.mDataMap)
        view.uiThread {
            callback(EasyCommentCandidate.pick(EasyCommentCandidate.mDataMap, pId))
        }
    }
}
