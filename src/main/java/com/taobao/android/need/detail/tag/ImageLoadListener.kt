package com.taobao.android.need.detail.tag

import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.c
import com.taobao.phenix.intf.event.e

internal class ImageLoadListener<T : c>(private val span: AvatarImageSpan)
    : IPhenixListener<T> {

    override fun onHappen(event: T): Boolean {
        // Every event is cast to e; an event of any other type fails the cast.
        return onImageSucceeded(event as e)
    }

    fun onImageSucceeded(event: e): Boolean {
        //drop the cached drawable so the loaded image is used on the next draw
        span.drawableRef?.clear()

        // The redraw makes the span rebuild its drawable from the loaded image.
        span.mTextView.invalidate()
        return true
    }

}
