/*
 * Same user feed list as UserAnswerFragment but on BaseListNoSwipeFragment; HomepageFragment uses
 * it as its child list under its own SwipeRefreshLayout. FeedsVM is built from a
 * HomepageTimelineBiz for the user id and type in the arguments. A login receiver tied to the view
 * lifecycle resets the feed id and reloads when the list belongs to the logged-in user. Tracking
 * ids depend only on whether that user is the logged-in one, not on the type.
 */
package com.taobao.android.need.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.feeds.ui.FeedsRecyclerAdapter;
import com.taobao.android.need.feeds.vm.FeedsVM;
import com.taobao.android.need.homepage.timeline.HomepageTimelineBiz;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserAnswerNoSwipeFragment extends BaseListNoSwipeFragment<FeedsVM> {

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_TYPE = "key_type";

    /**
     * Set once in onVMCreate from the login state at that moment.
     */
    boolean mIsMyself;
    private FeedsRecyclerAdapter mAdapter;

    /**
     * The keys must match onVMCreate; HomepageFragment passes TYPE_PAGE_MY or TYPE_PAGE_HOST as
     * the type.
     */
    public static UserAnswerNoSwipeFragment instance(long userId, int type) {
        UserAnswerNoSwipeFragment fragment = new UserAnswerNoSwipeFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FeedsVM onVMCreate(Bundle args) {
        long userId = 0;
        // Without arguments the fallback is user id 0 and type 3, unlike the type 1 fallback of
        // UserAnswerFragment.
        int type = 3;
        if (args != null) {
            userId = args.getLong(KEY_USER_ID);
            type = args.getInt(KEY_TYPE);
        }
        mIsMyself = userId == ParseUtils.parseLong(Login.getUserId());
        return new FeedsVM(new HomepageTimelineBiz(userId, type),this, type);
    }

    @Override
    protected View onCreateHeadView() {
        // No header view above the list; this base class's hook takes no Context.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the receiver is live only while the view
        // exists.
        LoginBroadcastHelper.registerLoginReceiver(getActivity(), mLoginReceiver);
        return ret;
    }

    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if(action != null) {
                    // For the user's own list only: login sets the feed id to the new logged-in
                    // id, logout sets it to 0, and both then reload.
                    switch (action) {
                        case NOTIFY_LOGIN_SUCCESS:
                        case NOTIFY_LOGINBYKEY_SUCCESS:
                            if(mIsMyself) {
                                mListVM.setFeedId(ParseUtils.parseLong(Login.getUserId()));
                                forceReload();
                            }
                            break;
                        case NOTIFY_LOGOUT:
                            if(mIsMyself) {
                                mListVM.setFeedId(0);
                                forceReload();
                            }
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Created once per view and linked both ways with the view model: the view model handles
        // clicks and keeps the adapter.
        if(mAdapter == null) {
            mAdapter = new FeedsRecyclerAdapter(mListVM);
            mAdapter.setOnElementClickListener(mListVM);
            mListVM.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginBroadcastHelper.unregisterLoginReceiver(getActivity(), mLoginReceiver);
        // Dropping the adapter lets getAdapter build a new one for the next view.
        mAdapter.setOnElementClickListener(null);
        mAdapter = null;
    }

    @Override
    public String selfSpm() {
        // Chosen by mIsMyself alone; the list type plays no part here.
        return mIsMyself ? "a312c.7883814.0.0" : "a312c.7883815.0.0";
    }

    @Override
    public String selfPageName() {
        return mIsMyself ? "Page_Host" : "Page_My";
    }

    @Override
    protected int emptyHintResId() {
        return R.string.user_answer_empty;
    }
}
