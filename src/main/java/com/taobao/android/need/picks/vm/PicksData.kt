/*
 * Serializable pick entry: image URL, tag id, and an observable picked flag.
 */
package com.taobao.android.need.picks.vm

import android.databinding.ObservableBoolean

import java.io.Serializable

data class PicksData constructor(val imgUrl : String?, val tagId : Long?, val isPicked : ObservableBoolean) : Serializable
