/*
 * RecyclerView adapter that renders the UserNeedListVM's data list using one item layout. Each
 * call reads the row count and the items straight from the view model, so the adapter keeps no
 * copy of the data. Each ItemViewHolder looks up its child views once, binds a UserNeedItem's
 * fields, and forwards clicks with the row's layout position to the listener set through
 * setClickListener.
 */
package com.taobao.android.need.homepage.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.homepage.vm.UserNeedItem;
import com.taobao.android.need.homepage.vm.UserNeedListVM;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

public class UserNeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private UserNeedListVM listViewModel;
    private OnElementClickListener clickListener;

    /**
     * Receives the tapped row view and its current layout position.
     */
    public interface OnElementClickListener {
        void onClick(View itemView, int position);
    }

    public UserNeedRecyclerAdapter(UserNeedListVM vm) {
        listViewModel = vm;
    }

    public void setClickListener(OnElementClickListener listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id itself (see getItemViewType), so it is inflated
        // directly; with no root, the layout params of the item layout's root are not applied.
        View item = View.inflate(parent.getContext(), viewType, null);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        ArrayList<UserNeedItem> list = listViewModel.getDataList();
        // A null or empty list leaves the holder unbound rather than indexing into it.
        if (list == null || list.isEmpty()) {
            return;
        }

        UserNeedItem item = list.get(position);
        vh.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same layout, and that layout id doubles as the view type passed
        // to onCreateViewHolder.
        return R.layout.item_homepage_need;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return listViewModel.getDataList() == null ? 0 : listViewModel.getDataList().size();
    }

    //自定义ViewHolder
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TUrlImageView picView;
        private TextView titleView;
        private TextView needView;
        private TextView descView;
        private TextView needCntView;
        private TextView replyCntView;
        private TextView rmdView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picView = (TUrlImageView)itemView.findViewById(R.id.imgv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            needView = (TextView) itemView.findViewById(R.id.tv_need);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            needCntView = (TextView) itemView.findViewById(R.id.tv_need_cnt);
            replyCntView = (TextView) itemView.findViewById(R.id.tv_reply_cnt);
            rmdView = (TextView) itemView.findViewById(R.id.tv_rmd);

            itemView.setOnClickListener(this);
        }

        public void bind(UserNeedItem item) {
            // Each branch sets visibility explicitly because holders are reused, so a recycled row
            // never shows the previous item's picture.
            if (item.picUrl != null) {
                picView.setVisibility(View.VISIBLE);
                picView.setImageUrl(item.picUrl);
            } else {
                picView.setVisibility(View.GONE);
            }

            titleView.setText(item.title);
            needView.setText(item.needText);

            // The description is hidden when it is null or empty, and shown with its text
            // otherwise.
            if (!TextUtils.isEmpty(item.desc)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.desc);
            } else {
                descView.setVisibility(View.GONE);
            }

            needCntView.setText(item.needCountText);
            replyCntView.setText(item.replyCountText);
            // The recommended marker is visible only for items flagged as recommended.
            rmdView.setVisibility(item.recommended ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View itemView) {
            // The click goes to the listener set through setClickListener; the fragment sets that
            // listener when it creates the adapter and clears it when its view is destroyed.
            clickListener.onClick(itemView, getLayoutPosition());
        }
    }
}
