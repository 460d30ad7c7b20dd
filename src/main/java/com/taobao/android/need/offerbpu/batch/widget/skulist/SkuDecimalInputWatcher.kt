package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.widget.EditText
import com.taobao.android.need.offerbpu.batch.widget.DecimalInputWatcher

/**
 *
 * sku中的edittext，提供保留两位小数输入监听
 */
class SkuDecimalInputWatcher(text: EditText) : DecimalInputWatcher(text)
