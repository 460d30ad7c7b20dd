/*
 * Serializable search hint text plus a mutable line-visibility flag.
 */
package com.taobao.android.need.search.searchlist.vm

import java.io.Serializable

data class ItemSearchHint constructor(val hint: String?, var isLineVisible: Boolean): Serializable {

}
