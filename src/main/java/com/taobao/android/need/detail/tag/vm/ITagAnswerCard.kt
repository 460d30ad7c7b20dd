/*
 * Contract for tag list cards: each gives its layout id, attaches click listeners to a binding,
 * and fills that binding per position.
 */
package com.taobao.android.need.detail.tag.vm

import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View

import java.io.Serializable

interface ITagAnswerCard : Serializable{

    val itemLayoutId: Int
    fun bindingAttachClick(binding: ViewDataBinding, listener: View.OnClickListener)
    fun bindViewHolder(pos: Int, binding: ViewDataBinding, layoutInflater: LayoutInflater)
}
