/*
 * Hosts the answer list beneath the need detail header. The need and first answer ids are stored
 * as arguments. onVMCreate builds the view model around an AnswerListBiz for those ids, and
 * getAdapter ties a NeedAnswerAdapter to that view model. The fragment also owns the easy-comment
 * child fragment, whose presenter reports to the view model, a lazily created like-hint dialog,
 * and the page name, spm and need_id tracking property.
 */
package com.taobao.android.need.detail.need.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.widget.HintDialog;
import com.taobao.android.need.detail.need.biz.AnswerListBiz;
import com.taobao.android.need.detail.need.vm.NeedAnswerListVM;
import com.taobao.android.need.easycomment.EasyCommentCandidate;
import com.taobao.android.need.easycomment.EasyCommentFragment;
import com.taobao.android.need.easycomment.EasyCommentPresenter;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class NeedAnswerListFragment extends BaseListFragment<NeedAnswerListVM>{
    private HintDialog mLikeHintDialog;
    private EasyCommentFragment mCommentFragment;

    private long mNeedId;
    private View mHeadView;


    private static final String NEED_ID = "need_id";
    private static final String ANSWER_ID = "answer_id";
    /**
     * Stores the ids under NEED_ID and ANSWER_ID, the same keys that onVMCreate reads back.
     */
    public static NeedAnswerListFragment instance(long needId, long answerId){
        NeedAnswerListFragment fragment = new NeedAnswerListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(NEED_ID, needId);
        bundle.putLong(ANSWER_ID, answerId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected RecyclerView.Adapter getAdapter(){
        NeedAnswerAdapter adapter = new NeedAnswerAdapter(mListVM);
        mListVM.bindAdapter(adapter);
        return adapter;
    }

    /**
     * Keeps the existing biz, swaps its ids and forces a reload. updateRequestIds also resets the
     * paging offset to 1.
     */
    public void updateBizRequest(Long needId, Long answerId){
        ((AnswerListBiz)(mListVM.getBiz())).updateRequestIds(needId, answerId);
        forceReload();
    }

    @Override
    protected NeedAnswerListVM onVMCreate(Bundle in){
        // With no bundle, both ids stay at 0 (mNeedId keeps its field default), and the biz is
        // built with those zeros.
        long firstAnswerId = 0;
        if (in != null){
            mNeedId = in.getLong(NEED_ID);
            firstAnswerId = in.getLong(ANSWER_ID);
        }
        return new NeedAnswerListVM(new AnswerListBiz(mNeedId, firstAnswerId),this);
    }
    @Override
    protected View onCreateHeadView(Context context)
    {
        // Caches the view so the header is inflated once per fragment instance. getHeadView
        // returns this same view.
        if (mHeadView == null) {
            mHeadView = View.inflate(context, R.layout.segment_need_detail_info, null);
        }
        return mHeadView;
    }
    public View getHeadView(Context context){
        return onCreateHeadView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Reuses a comment fragment that the child manager already holds under the class-name tag,
        // instead of adding a duplicate.
        mCommentFragment = (EasyCommentFragment) getChildFragmentManager().findFragmentByTag(EasyCommentFragment.class.getSimpleName());
        if (mCommentFragment == null) {
            mCommentFragment = new EasyCommentFragment();
        }
        // A new presenter is built on every onCreateView call, and it sends comment events to the
        // view model.
        new EasyCommentPresenter(new com.taobao.android.need.easycomment.EasyCommentModel(), mCommentFragment).setListener(mListVM);
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public String selfSpm() {
        return "a312c.7731895.0.0";
    }

    @Override
    public String selfPageName() {
        return "Page_Detail";
    }

    @Override
    protected int emptyHintResId(){
        return R.string.need_detail_empty;
    }


    @Override
    protected void uploadSpm() {
        super.uploadSpm();
        // need_id is added as a string page property on top of what the base spm upload sends.
        HashMap pageProperties = new HashMap();
        pageProperties.put("need_id", String.valueOf(mNeedId));
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pageProperties);
    }

    /**
     * mCommentFragment is assigned only in onCreateView, so this must not be called before that.
     */
    public void showCommentFragment(long pId, long answerId, long answerUserId, int position) {
        mCommentFragment.showSelfAt(getChildFragmentManager(), pId, answerId, answerUserId, null, null, position);
    }
    public void showLikeHint(){
        // The dialog is created on first use and reused for later hints.
        if (mLikeHintDialog == null) {
            mLikeHintDialog = new HintDialog("hint_like",
                    R.drawable.ic_hint_dialog_like,
                    R.string.hint_action_like,
                    NeedUtils.getString(R.string.native_self_homepage),
                    getActivity());
        }
        mLikeHintDialog.show();
    }
}
