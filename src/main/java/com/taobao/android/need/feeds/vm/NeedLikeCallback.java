/*
 * Handles the reply to a like request for one answer in the feed list, after the caller has
 * already toggled the like. On success, a FeedsListFragment host shows a hint. On a system or
 * business error, the same AnswerInfo is toggled back and the adapter row at adapterPos is
 * redrawn.
 */
package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.feeds.ui.FeedsListFragment;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

class NeedLikeCallback implements IRemoteBaseListener {
    final FeedsVM feedsVM;
	final FeedsEntry.AnswerInfo answer;
	/**
	 * The position is fixed when the request is made, so the redraw targets that row index.
	 */
	final int adapterPos;

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
        onError(requestType, mtopResponse, requestContext);
    }

    NeedLikeCallback(FeedsVM feedsVM, FeedsEntry.AnswerInfo answerInfo, int adapterPos) {
        this.feedsVM = feedsVM;
		this.answer = answerInfo;
		this.adapterPos = adapterPos;
	}

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
        // Only a FeedsListFragment host gets the hint; any other host gets no feedback on success.
        if (this.feedsVM.mHost instanceof FeedsListFragment) {
            ((FeedsListFragment) this.feedsVM.mHost).showWantHint();
        }
    }

    // Request failed: revert the optimistic toggle and refresh the item
    @Override
	public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
		this.answer.liked = !this.answer.liked;
		// Example: liked true with likeCount 5 becomes false with 4, and liked false with 4
		// becomes true with 5.
		if(this.answer.liked){
			this.answer.likeCount++;
		}else{
			this.answer.likeCount--;
		}

		this.feedsVM.adapter.notifyItemChanged(this.adapterPos);
	}
}
