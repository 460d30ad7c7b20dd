/*
 * Binds a serializable list to a RecyclerView through data binding, using each position's layout
 * resource as its view type so that onCreateViewHolder can inflate that layout directly. bindItem
 * stores the position in the row's tag and hands the item, after convertItem, to the binding.
 * ItemHolder's click handler reads that tag back to look up the item and pass it to elementClick.
 */
package com.taobao.android.need.basic.listcomponent

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.io.Serializable
import java.util.ArrayList

abstract class ListAdapter<VM: Serializable>(val dataList: ArrayList<VM>,
                                              private val elementClick: (view: View, position: Int, data: VM) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    abstract fun getLayoutRes(position: Int): Int;

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds only because createItemHolder produces ItemHolder instances; an override
        // returning another holder type would fail here.
        bindItem(holder as ListAdapter<VM>.ItemHolder, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createItemHolder(parent!!, viewType)
    }

    inner class ItemHolder(v: View): RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * The view must be the root of a data-binding layout, as createItemHolder inflates it.
         */
        private val binding: ViewDataBinding = DataBindingUtil.getBinding(v)

        /**
         * ClICK事件统一处理
         * tag中保存了对应position位置
         */
        init {
            setItemClickListener(binding, this)
        }

        fun getBinding(): ViewDataBinding {
            return binding;
        }

        override fun onClick(v: View) {
            val tag = itemView.getTag() as Int
            // A tag of -1, or one past the end of a list that shrank without rebinding, is ignored
            // rather than used as an index.
            if (-1 != tag && tag < dataList.size) {
                elementClick.invoke(v, tag, dataList[tag])
            }
        }
    }

    open fun bindItem(holder: ItemHolder, position:Int) {
        // This must be set before any click, because onClick resolves the item through this tag.
        holder.itemView.setTag(position)
        // 13: 生成的绑定变量 id
        holder.getBinding().setVariable(13, convertItem(holder.getBinding(), dataList.get(position), position))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder? {
        var holder: ItemHolder
        // viewType is the layout resource returned by getLayoutRes, so it is inflated as is.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        val view = binding.root
        holder = ItemHolder(view);
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return getLayoutRes(position);
    }

    open fun convertItem(binding: ViewDataBinding, serializable: VM?, i: Int): Any? {
        return serializable;
    }

    open fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        binding.root.setOnClickListener(listener);
    }
}
