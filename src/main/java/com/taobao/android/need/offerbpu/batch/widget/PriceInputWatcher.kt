/*
 * Applies the six-digit, two-decimal input rule unchanged to a price field.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.widget.EditText

class PriceInputWatcher internal constructor(editText: EditText): DecimalInputWatcher(editText) {

}
