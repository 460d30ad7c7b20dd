/*
 * NumberPicker that shows an array of strings instead of numbers.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class StringPicker : NumberPicker {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only this constructor turns off saving state from the parent while keeping the view's own
     * state saving.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        isSaveFromParentEnabled = false
        isSaveEnabled = true
    }

    fun setValues(values: Array<String>) {
        // Cleared first so the picker never indexes the old array with the new range, for example
        // when growing from 3 to 5 values. An empty array would give a maxValue of -1.
        displayedValues = null
        maxValue = values.size - 1
        minValue = 0
        displayedValues = values
    }

}
