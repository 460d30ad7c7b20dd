package com.taobao.android.need.postneed.delegate

import android.view.View
import kotlin.properties.Delegates

abstract class StepView {
    /**
     * Must be set before hide or show, since reading it earlier throws IllegalStateException.
     */
    var stepView by Delegates.notNull<View>()
    abstract fun getData(): List<StepData>?
    abstract fun setData(data: List<StepData>?)
    abstract fun refreshData(data: List<StepData>?)

    open fun isSkippable(): Boolean = true

    fun hide(){
        stepView.visibility = View.INVISIBLE
    }
    fun show(){
        stepView.visibility = View.VISIBLE
    }
}
