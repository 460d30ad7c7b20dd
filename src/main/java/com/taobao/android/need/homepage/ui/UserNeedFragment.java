/*
 * List fragment that shows a user's needs, built on BaseListFragment with a UserNeedListVM.
 * instance() stores a user id and an is-all flag in the arguments, and onVMCreate reads them back
 * to build the view model and its timeline source. The same flag picks the page name and spm.
 * While the view exists, a LoginReceiver is registered so that logins and logouts retarget and
 * reload the list; onDestroyView unregisters it and drops the adapter.
 */
package com.taobao.android.need.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.homepage.timeline.NeedTimelineBiz;
import com.taobao.android.need.homepage.vm.UserNeedListVM;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserNeedFragment extends BaseListFragment<UserNeedListVM> {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_ALL = "is_all";

    /**
     * Set only in onVMCreate; selfSpm and selfPageName unbox it, so they rely on onVMCreate having
     * run first.
     */
    private Boolean mIsAll;

    private UserNeedRecyclerAdapter mAdapter;

    /**
     * Created once per fragment, registered in onCreateView and unregistered in onDestroyView, so
     * these two calls must stay paired.
     */
    private BroadcastReceiver mLoginReceiver = new LoginReceiver(this);

    public static UserNeedFragment instance(long userId, boolean isAll) {
        UserNeedFragment fragment = new UserNeedFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putBoolean(KEY_IS_ALL, isAll);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected UserNeedListVM onVMCreate(Bundle args) {
        // Without arguments the defaults are user id 0 and is-all true.
        long userId = 0;
        mIsAll = true;

        if (args != null) {
            userId = args.getLong(KEY_USER_ID);
            mIsAll = args.getBoolean(KEY_IS_ALL);
        }

        // The last argument is 0 when is-all is set and 1 otherwise; for example, instance(42,
        // false) leads to NeedTimelineBiz(42, false) with 1.
        return new UserNeedListVM(new NeedTimelineBiz(userId, mIsAll), this, mIsAll ? 0 : 1);
    }

    @Override
    protected View onCreateHeadView(Context context) {
        // This list has no header view.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The receiver is registered once the view is built, so it lives only as long as the view.
        LoginBroadcastHelper.registerLoginReceiver(getActivity(), mLoginReceiver);

        return root;
    }

    @Override
    protected android.support.v7.widget.RecyclerView.Adapter getAdapter() {
        // The adapter is created lazily and reused until onDestroyView clears it, and the view
        // model also serves as its row click listener.
        if (mAdapter == null) {
            mAdapter = new UserNeedRecyclerAdapter(mListVM);
            mAdapter.setClickListener(mListVM);
        }

        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginBroadcastHelper.unregisterLoginReceiver(getActivity(), mLoginReceiver);

        // The listener is cleared before the adapter is discarded, so the adapter no longer points
        // at the view model; the next getAdapter call builds a fresh adapter.
        mAdapter.setClickListener(null);
        mAdapter = null;
    }

    @Override
    protected int emptyHintResId() {
        return R.string.user_need_empty;
    }

    @Override
    public String selfSpm() {
        return mIsAll ? "a312c.8101224.0.0" : "a312c.8101407.0.0";
    }

    @Override
    public String selfPageName() {
        return mIsAll ? "Page_Wodewodexiangyaowoguanzhude" : "Page_Wodewodexiangyaowofabude";
    }
}
