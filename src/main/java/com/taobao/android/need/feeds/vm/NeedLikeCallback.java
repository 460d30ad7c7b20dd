package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.feeds.ui.FeedsListFragment;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Callback for a like toggle request, holding the answer and the adapter position captured when
 * the request was sent.
 */
class NeedLikeCallback implements IRemoteBaseListener {
    final /* synthetic */ FeedsVM this$0;
	final FeedsEntry.AnswerInfo answer;
	final int adapterPos;

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // System errors take the same rollback path as ordinary errors.
        onError(i, mtopResponse, o);
    }

    NeedLikeCallback(FeedsVM feedsVM, FeedsEntry.AnswerInfo answerInfo, int i) {
        this.this$0 = feedsVM;
		this.answer = answerInfo;
		this.adapterPos = i;
	}

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // The hint is shown only when the host is a FeedsListFragment; any other host gets
        // nothing.
        if (this.this$0.mHost instanceof FeedsListFragment) {
            ((FeedsListFragment) this.this$0.mHost).showWantHint();
        }
    }

    // Request failed: revert the optimistic toggle and refresh the item
    @Override
	public void onError(int i, MtopResponse mtopResponse, Object o) {
		// Flip first, so the count then moves toward the restored state: unliked back to liked
		// adds one.
		this.answer.liked = !this.answer.liked;
		if(this.answer.liked){
			this.answer.likeCount++;
		}else{
			this.answer.likeCount--;
		}

		this.this$0.adapter.notifyItemChanged(this.adapterPos);
	}
}
