/*
 * View model for a list of answers. It takes AnswerViewHolder's clicks and InteractBusiness's MTOP
 * callbacks. A vote or follow tap changes the AnswerItem at once, refreshes the row through the
 * adapter given to bindAdapter, and then sends the request. For votes, onError uses the data
 * position and request type to undo the change. Subclasses provide extract() to turn the biz
 * result into AnswerItems. bindAdapter must be called before any click or error arrives, and the
 * host must be a BaseListFragment, because both paths cast mHost to it.
 */
package com.taobao.android.need.detail.vm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.share.ImageShareHelper;
import com.taobao.android.need.basic.business.InteractBusiness;
import com.taobao.android.need.basic.helper.SpmHelper2;
import com.taobao.android.need.basic.listmvvm.BaseListBiz;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.basic.utils.ServiceLocator;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.android.need.detail.ui.AnswerViewHolder;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.service.INeedUserService;
import com.taobao.phenix.intf.Phenix;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.uikit.component.LoopViewPager;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.data.ShareData;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class AnswerListVM<T extends BaseListBiz> extends BaseListVM<AnswerItem, T> implements
        AnswerViewHolder.OnElementClickListener, IRemoteBaseListener {
    /**
     * Built with this VM as its listener, so vote request outcomes come back to onSuccess, onError
     * and onSystemError. destroy releases it and sets it to null.
     */
    private InteractBusiness mInteractBusiness = new InteractBusiness(this);
    /**
     * Null until bindAdapter is called. Every click branch that refreshes a row uses it.
     */
    RecyclerView.Adapter mAdapter;

    public AnswerListVM(T biz, Fragment mHost) {
        super(biz, mHost);
    }

    @Override
    public void onClick(View view, int position) {
        // Adapter positions include header rows, so subtracting the header count gives the index
        // into getDataList(). For example, 1 header and adapter position 3 give data index 2.
        final int headerViewCount = ((BaseListFragment) this.mHost).getRecyclerView().getHeaderViewsCount();
        final int dataPos = position - headerViewCount;
        switch (view.getId()) {
            case R.id.answer_share:
                final ShareData shareData = new ShareData();
                shareData.setTitle(getDataList().get(dataPos).needTitle);
                // The share text is the first auction's description, so a shared answer needs at
                // least one auction with a non-null desc.
                shareData.setText(getDataList().get(dataPos).auctionItems.get(0).desc.toString());
                shareData.setLink(getDataList().get(dataPos).shareUrl);

                // The image comes from the first child of the row's auction_viewpager, and only
                // when its bitmap is already in Phenix's memory cache. Otherwise the share is sent
                // without an image.
                final RecyclerView.ViewHolder viewHolder = ((BaseListFragment) this.mHost).getRecyclerView().findViewHolderForAdapterPosition(position);
                final TUrlImageView coverImageView = (TUrlImageView) ((LoopViewPager) viewHolder.itemView.findViewById(R.id.auction_viewpager)).getChildAt(0);
                if (null != coverImageView) {
                    final BitmapDrawable drawable = Phenix.instance().fetchMemCache(coverImageView.getLoadingUrl());
                    if (null != drawable) {
                        final Bitmap bitmap = drawable.getBitmap();
                        shareData.setImagePath(ImageShareHelper.generateImagePath(NeedApplication.sApplication.getApplicationContext(), bitmap));
                        shareData.setImageUrl(ImageShareHelper.generateScaleImagePath(NeedApplication.sApplication.getApplicationContext(), bitmap));
                    }
                }
                // The need and answer ids are passed as extra arguments alongside the share data.
                ImageShareHelper.share(mHost.getActivity(), shareData, "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId);
                break;
            case R.id.answer_show_more:
                // Only the flag changes here. Rebinding the row lets AnswerViewHolder.bindItem
                // show or hide the other auctions and switch the button text.
                getDataList().get(dataPos).isCollapse = !getDataList().get(dataPos).isCollapse;
                mAdapter.notifyItemChanged(position);
                break;
            case R.id.answer_useful:
                // The tracked value is the status before the toggle.
                TBS.Ctrl.ctrlClicked(CT.Button, "Good", "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId, "current_good=" + getDataList().get(dataPos).usefulStatus);
                // Optimistic update: the count and status change locally before any request is
                // sent. For example, count 5 with the button unselected becomes 6 and selected,
                // and onError takes it back to 5 with the status flipped if the request fails.
                if (getDataList().get(dataPos).usefulStatus) {
                    getDataList().get(dataPos).usefulCount--;
                } else {
                    getDataList().get(dataPos).usefulCount++;
                }
                getDataList().get(dataPos).usefulStatus = !getDataList().get(dataPos).usefulStatus;
                mAdapter.notifyItemChanged(position);
                // The request is chosen from the new status: selected now means add, unselected
                // now means remove. dataPos goes along with it, and onError reads it back from the
                // request context.
                if (getDataList().get(dataPos).usefulStatus) {
                    mInteractBusiness.addUseful(getDataList().get(dataPos).answerId, getDataList().get(dataPos).answerUserId, dataPos);
                } else {
                    mInteractBusiness.removeUseful(getDataList().get(dataPos).answerId, dataPos);
                }
                break;
            case R.id.answer_useless:
                // The same optimistic toggle and add-or-remove choice as the useful button,
                // applied to the useless fields.
                TBS.Ctrl.ctrlClicked(CT.Button, "Bad", "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId, "current_bad=" + getDataList().get(dataPos).uselessStatus);
                if (getDataList().get(dataPos).uselessStatus) {
                    getDataList().get(dataPos).uselessCount--;
                } else {
                    getDataList().get(dataPos).uselessCount++;
                }
                getDataList().get(dataPos).uselessStatus = !getDataList().get(dataPos).uselessStatus;
                mAdapter.notifyItemChanged(position);
                if (getDataList().get(dataPos).uselessStatus) {
                    mInteractBusiness.addUseless(getDataList().get(dataPos).answerId, getDataList().get(dataPos).answerUserId, dataPos);
                } else {
                    mInteractBusiness.removeUseless(getDataList().get(dataPos).answerId, dataPos);
                }
                break;
            case R.id.info_follow:
                // Follow is also flipped before the request is sent. Its outcome goes to
                // FollowCallback, which receives both the data and adapter positions and the
                // header count, not to onError here.
                getDataList().get(dataPos).isFollow = !getDataList().get(dataPos).isFollow;
                mAdapter.notifyItemChanged(position);
                final NeedUserRequest request = new NeedUserRequest();
                final long userId = getDataList().get(dataPos).answerUserId;
                request.setUserId(userId);

                final FollowCallback callback = new FollowCallback(this, dataPos, userId, headerViewCount, position);
                if (getDataList().get(dataPos).isFollow) {
                    ServiceLocator.instance(INeedUserService.class).addRelationAcds(request, ServiceLocator.wrap(callback));
                } else {
                    ServiceLocator.instance(INeedUserService.class).removeRelationAcds(request, ServiceLocator.wrap(callback));
                }


                TBS.Ctrl.ctrlClicked(CT.Button, "FollowAccountAnswer", "need_id=" + getDataList().get(dataPos).needId, "tag_id=" + getDataList().get(dataPos).tagId, "answer_id=" + getDataList().get(dataPos).answerId, "user_id=" + getDataList().get(dataPos).answerUserId);
                break;
            case R.id.info_avatar:
                // Opens the answerer's homepage, passing a fixed spm string built by SpmHelper2.
                com.taobao.android.need.homepage.HomepageActivity.start(mHost.getActivity(), getDataList().get(dataPos).answerUserId,
                        SpmHelper2.spmWithArea("a312c.7731895.0.0", "account.1"));
                TBS.Ctrl.ctrlClicked(CT.Button, "AccountAnswer", "need_id=" + getDataList().get(dataPos).needId, "answer_id=" + getDataList().get(dataPos).answerId, "user_id=" + getDataList().get(dataPos).answerUserId);
                break;
            case R.id.answer_auction_0:
            case R.id.answer_auction_1:
            case R.id.answer_auction_2:
            case R.id.answer_auction_3:
            case R.id.answer_auction_4:
            case R.id.answer_auction_5:
            case R.id.answer_auction_6:
            case R.id.answer_auction_7:
            case R.id.answer_auction_8:
                final AnswerItem item = getDataList().get(dataPos);
                // The tag was set by AnswerViewHolder as the auction's index in item.auctionItems.
                final AnswerItem.AuctionItem auctionItem = item.auctionItems.get((int) view.getTag());
                // A missing info and a missing nId both map to an id of 0.
                final long itemId = auctionItem.info == null || auctionItem.info.nId == null ? 0 : auctionItem.info.nId;
                // An item without an item id (0) opens no page, but the click is still tracked.
                if (0 != itemId) {
                    BrowserActivity.start(mHost.getActivity(),
                            ServiceLocator.createItemUrl(itemId, item.answerUserId, item.answerId, item.needId, item.extra));
                }
                TBS.Ctrl.ctrlClicked(CT.Button, "AnswerDetail", "need_id=" + item.needId, "tag_id=" + item.tagId, "answer_id=" + item.answerId, "scm=" + item.scm, "pvid=" + item.pvid);
                break;
            default:
                break;
        }
    }

    /**
     * Success needs no action because the row already shows the optimistic state.
     */
    @Override
    public void onSuccess(int reqType, MtopResponse response, BaseOutDo responseObject, Object requestContext) {
    }

    @Override
    public void onError(int reqType, MtopResponse response, Object requestContext) {
        // The request context is unboxed as the data position that was passed when the request was
        // sent.
        final int dataPos = (int) requestContext;
        // roll back the optimistic change made on click
        switch (reqType) {
            // Types 30 and 20 decrement the useless or useful count, undoing a local increment.
            // Types 31 and 21 increment it, undoing a decrement. Each of them also flips the
            // status back. Any other type changes no data, but the row is still refreshed.
            case 30:
                getDataList().get(dataPos).uselessCount--;
                getDataList().get(dataPos).uselessStatus = !getDataList().get(dataPos).uselessStatus;
                break;
            case 31:
                getDataList().get(dataPos).uselessCount++;
                getDataList().get(dataPos).uselessStatus = !getDataList().get(dataPos).uselessStatus;
                break;
            case 20:
                getDataList().get(dataPos).usefulCount--;
                getDataList().get(dataPos).usefulStatus = !getDataList().get(dataPos).usefulStatus;
                break;
            case 21:
                getDataList().get(dataPos).usefulCount++;
                getDataList().get(dataPos).usefulStatus = !getDataList().get(dataPos).usefulStatus;
                break;
        }
        final int headerViewCount = ((BaseListFragment) this.mHost).getRecyclerView().getHeaderViewsCount();
        // The header count is added back to turn the data index into an adapter position: index 2
        // with 1 header gives 3.
        final int adapterPos = dataPos + headerViewCount;
        mAdapter.notifyItemChanged(adapterPos);
    }

    @Override
    public void onSystemError(int reqType, MtopResponse response, Object requestContext) {
        // System errors get the same rollback as ordinary errors.
        onError(reqType, response, requestContext);
    }

    @Override
    public String trackPageName() {
        return "";
    }

    @Override
    public void destroy() {
        // The request helper is released after the base cleanup and then set to null, so no vote
        // click may reach this VM after destroy.
        super.destroy();
        mInteractBusiness.release();
        mInteractBusiness = null;
    }

    @Override
    protected abstract List<AnswerItem> extract(T t);

    /**
     * This adapter's positions must match the host RecyclerView's, because notifyItemChanged is
     * called with header-inclusive positions.
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }
}
