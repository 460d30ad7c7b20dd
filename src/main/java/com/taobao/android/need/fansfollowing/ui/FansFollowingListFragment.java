/*
 * Shows one user's fans or followed accounts in the base class's list. The two-argument
 * constructor stores the type and user id in the arguments. onVMCreate reads them back and builds
 * a view model over a FollowingDataSource for FOLLOWING_TAG and over a FansDataSource otherwise.
 * getAdapter creates the adapter lazily, makes the view model its click listener and hands the
 * adapter to the view model. onDestroyView drops the adapter, so the next view gets a new one.
 */
package com.taobao.android.need.fansfollowing.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.need.basic.component.ListDividerDecoration;
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.listmvvm.BaseListVM;
import com.taobao.android.need.fansfollowing.FansFollowingActivity;
import com.taobao.android.need.fansfollowing.datasource.FansDataSource;
import com.taobao.android.need.fansfollowing.datasource.FollowingDataSource;
import com.taobao.android.need.fansfollowing.vm.FansFollowingListVM;

/**
 * 粉丝/关注列表Fragment
 */

public class FansFollowingListFragment extends BaseListFragment<BaseListVM>{

    FansFollowingRecyclerAdapter mAdapter;
    int mType;
    long mUserId;

    /**
     * Fields keep their defaults here; onVMCreate fills them from the arguments.
     */
    public FansFollowingListFragment() {
    }

    /**
     * type is FANS_TAG or FOLLOWING_TAG as passed in by FansFollowingActivity. It is kept in these
     * fields and in the arguments, from which a fragment that the system rebuilds reads it back.
     */
    public FansFollowingListFragment(int type, long userId) {
        mType = type;
        mUserId = userId;
        Bundle args = new Bundle();
        args.putInt(FansFollowingActivity.KEY_FANS_OR_FOLLOWING_TAG, type);
        args.putLong(FansFollowingActivity.KEY_FANS_FOLLOWING_USER_ID, userId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When there is no list view, the base divider is left as it is.
        RecyclerView trlv = getRecyclerView();
        if (trlv != null) {
            ListDividerDecoration decoration = new ListDividerDecoration(trlv.getContext(), LinearLayoutManager.VERTICAL);
            // The base divider is removed before the new one is added, so only one divider draws
            // between rows.
            trlv.removeItemDecoration(getDividerItemDecoration());
            trlv.addItemDecoration(decoration);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseListVM onVMCreate(Bundle savedInstanceState) {
        // The base class passes the fragment's arguments here.
        mType = savedInstanceState.getInt(FansFollowingActivity.KEY_FANS_OR_FOLLOWING_TAG);
        mUserId = savedInstanceState.getLong(FansFollowingActivity.KEY_FANS_FOLLOWING_USER_ID);
        // Any type other than FOLLOWING_TAG gives the fans list, including a missing type, which
        // reads as 0.
        if (mType == FansFollowingActivity.FOLLOWING_TAG) {
            return new FansFollowingListVM(new FollowingDataSource(mUserId), this);
        } else {
            return new FansFollowingListVM(new FansDataSource(mUserId), this);
        }
    }

    @Override
    protected View onCreateHeadView(Context context) {
        return null;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Built once per view. The casts hold because both branches of onVMCreate return a
        // FansFollowingListVM.
        if (mAdapter == null) {
            mAdapter = new FansFollowingRecyclerAdapter(mListVM);
            mAdapter.setOnElementClickListener((FansFollowingListVM)mListVM);
            ((FansFollowingListVM) mListVM).setAdapter(mAdapter);
        }
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before the adapter is dropped; getAdapter builds a fresh one for
        // the next view.
        mAdapter.setOnElementClickListener(null);
        mAdapter = null;
    }


}
