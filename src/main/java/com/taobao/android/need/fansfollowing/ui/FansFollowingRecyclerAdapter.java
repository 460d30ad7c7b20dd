/*
 * Draws each entry of the view model's data list as a row with an avatar, a nickname and a follow
 * button. Every row uses the same layout, and its resource id doubles as the view type that
 * onCreateViewHolder inflates. Binding stores the item as the button's tag and sets the name, the
 * image and the follow state. Clicks on the row or on the button go to the single listener set
 * through setOnElementClickListener, together with the row's layout position.
 */
package com.taobao.android.need.fansfollowing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.NumberParser;
import com.taobao.android.need.fansfollowing.vm.FansFollowingItem;
import com.taobao.login4android.Login;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.List;

/**
 * 粉丝/关注列表Adapter
 */

public class FansFollowingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not copied: the count and each row are read from its data list every time they are needed.
     */
    BaseListVM listVM;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        clickListener = onElementClickListener;
    }

    private OnElementClickListener clickListener;

    public FansFollowingRecyclerAdapter(BaseListVM listVM) {
        this.listVM = listVM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the layout resource id returned by getItemViewType.
        View itemView = View.inflate(parent.getContext(), viewType, null);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        List<FansFollowingItem> datas = listVM.getDataList();
        ItemViewHolder newHolder = (ItemViewHolder) holder;
        // A null or empty data list leaves the row unbound.
        if (newHolder == null || datas == null || datas.isEmpty()) {
            return;
        } else {
            newHolder.bindTag(datas.get(position));
            newHolder.bindData(datas.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        return R.layout.item_fans_and_following;
    }

    @Override
    public int getItemCount() {

        // A null data list counts as zero rows.
        return listVM.getDataList() == null ? 0 : listVM.getDataList().size();
    }

    private abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BaseViewHolder(final View itemView) {
            super(itemView);
            // The whole row sends its clicks to onClick.
            itemView.setOnClickListener(this);
        }

        /**
         * bind data with view
         *
         * @param item
         */
        public abstract void bindData(FansFollowingItem item);

        /**
         * bind tag with tag view
         *
         * @param item
         */
        public abstract void bindTag(FansFollowingItem item);
    }

    private class ItemViewHolder extends BaseViewHolder {

        private TUrlImageView headImage;
        private TextView nameView;
        private TextView followButton;

        public ItemViewHolder(final View view) {
            super(view);
            view.setOnClickListener(this);
            headImage = (TUrlImageView) view.findViewById(R.id.imgv_fans_following_head);
            ImageShapeFeature shapeFeature = new ImageShapeFeature();
            shapeFeature.setShape(0);
            headImage.addFeature(shapeFeature);

            nameView = (TextView) view.findViewById(R.id.tv_fans_following_name);

            followButton = (TextView) view.findViewById(R.id.tv_has_followed);
            // The button shares onClick with the row, so the listener tells them apart by the view
            // it receives; the tag set in bindTag gives it the item.
            followButton.setOnClickListener(this);
        }

        @Override
        public void bindData(final FansFollowingItem item) {

            nameView.setText(item.nickName);
            headImage.setImageUrl(item.avatarUrl);

            // Compares the logged-in user id, parsed to a long, with the item's id. On the user's
            // own row the button is made invisible rather than gone, so it still takes up its
            // space.
            boolean isMyself = NumberParser.parseLong(Login.getUserId()) == item.userId;
            followButton.setVisibility(isMyself ? View.INVISIBLE : View.VISIBLE);
            if (!isMyself) {
                // Followed rows show follow_yes in gray with the button selected; all other rows
                // show follow_no in purple.
                followButton.setText(item.followed ? R.string.follow_yes : R.string.follow_no);
                followButton.setSelected(item.followed);
                followButton.setTextColor((item.followed ? NeedApplication.sApplication.getResources().getColor(R.color.need_color_gray) : NeedApplication.sApplication.getResources().getColor(R.color.need_color_purple)));
            }
        }

        @Override
        public void bindTag(final FansFollowingItem item) {
            followButton.setTag(item);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's index in the current layout, which is the position
            // passed to the listener.
            clickListener.onClick(v, getLayoutPosition());
        }
    }

    /**
     * The fragment registers the list view model as this listener.
     */
    public interface OnElementClickListener {
        void onClick(View view, int position);
    }
}
