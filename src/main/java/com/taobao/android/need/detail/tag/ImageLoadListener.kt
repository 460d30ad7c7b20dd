package com.taobao.android.need.detail.tag

import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.PhenixEvent
import com.taobao.phenix.intf.event.SuccPhenixEvent

internal class ImageLoadListener<T : PhenixEvent>(private val span: AvatarImageSpan)
    : IPhenixListener<T> {

    override fun onHappen(event: T): Boolean {
        // Every event is cast to SuccPhenixEvent; an event of any other type fails the cast.
        return onImageSucceeded(event as SuccPhenixEvent)
    }

    fun onImageSucceeded(event: SuccPhenixEvent): Boolean {
        //drop the cached drawable so the loaded image is used on the next draw
        span.drawableRef?.clear()

        // The redraw makes the span rebuild its drawable from the loaded image.
        span.mTextView.invalidate()
        return true
    }

}
