/*
 * Adapts the answer list view model to a RecyclerView. Item count and items come from listVM's
 * data list, and each created holder reports element clicks back to that same view model.
 */
package com.taobao.android.need.detail.need.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.detail.need.vm.NeedAnswerItem;
import com.taobao.android.need.detail.need.vm.NeedAnswerListVM;

public class NeedAnswerAdapter extends RecyclerView.Adapter {

    private NeedAnswerListVM listVM;

    public NeedAnswerAdapter(NeedAnswerListVM listVM){
        this.listVM = listVM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root does not get layout params from the
        // RecyclerView.
        NeedAnswerViewHolder viewHolder = new NeedAnswerViewHolder(View.inflate(parent.getContext(),
                R.layout.item_answer_need, null));
        viewHolder.setElementClickListener(listVM);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NeedAnswerViewHolder) {
            NeedAnswerViewHolder viewHolder = (NeedAnswerViewHolder) holder;
            NeedAnswerItem answerItem = (NeedAnswerItem) listVM.getDataList().get(position);
            // Null entries are skipped, so a recycled holder keeps showing its previous content.
            if (answerItem != null) {
                viewHolder.bind(answerItem, position);
            }
        }

    }

    @Override
    public int getItemCount() {
        return listVM.getDataList() == null ? 0 : listVM.getDataList().size();
    }
}
