/*
 * Shows one user's feed as a list on BaseListFragment, with a FeedsVM fed by a HomepageTimelineBiz
 * for that user and list type. The type passed to instance goes to both and also decides the ids
 * returned by selfSpm and selfPageName. While its view exists the fragment listens for login
 * broadcasts and, if the list belongs to the logged-in user, resets the feed id and reloads after
 * login or logout. The adapter is built lazily in getAdapter and dropped in onDestroyView.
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
import com.taobao.android.need.basic.listmvvm.BaseListFragment;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.feeds.ui.FeedsRecyclerAdapter;
import com.taobao.android.need.feeds.vm.FeedsVM;
import com.taobao.android.need.homepage.timeline.HomepageTimelineBiz;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserAnswerFragment extends BaseListFragment<FeedsVM> {

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_TYPE = "key_type";

    /**
     * List type from the arguments, set in onVMCreate and read by selfSpm and selfPageName.
     */
    private int mType;
    /**
     * Whether the list's user matched the logged-in id when the view model was made; a later login
     * change doesn't recompute it.
     */
    boolean mIsMyself;
    private FeedsRecyclerAdapter mAdapter;

    /**
     * These keys must match the ones read in onVMCreate.
     */
    public static UserAnswerFragment instance(long userId, int type) {
        UserAnswerFragment fragment = new UserAnswerFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FeedsVM onVMCreate(Bundle args) {
        // Without arguments the list falls back to user id 0 and type 1.
        long userId = 0;
        mType = 1;
        if (args != null) {
            userId = args.getLong(KEY_USER_ID);
            mType = args.getInt(KEY_TYPE);
        }
        mIsMyself = userId == ParseUtils.parseLong(Login.getUserId());
        return new FeedsVM(new HomepageTimelineBiz(userId, mType), this, mType);

    }

    @Override
    protected View onCreateHeadView(Context context) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the base view exists and unregistered in onDestroyView, so the receiver
        // lives exactly as long as the view.
        LoginBroadcastHelper.registerLoginReceiver(getActivity(), mLoginReceiver);
        return ret;
    }

    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                // The broadcast action string is mapped to a LoginAction constant by name.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if(action != null) {
                    // Only the logged-in user's own list follows login changes: after login the
                    // feed id becomes the newly logged-in id, after logout it becomes 0, and
                    // either way the list reloads.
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
        // Built once per view; the view model handles element clicks and gets the adapter back so
        // it can drive it.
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
        // Clearing the click link and the field lets the next view build a fresh adapter in
        // getAdapter.
        mAdapter.setOnElementClickListener(null);
        mAdapter = null;
    }

    @Override
    public String selfSpm() {
        String spm;
        // Types 1 to 4 each have their own id; any other type, such as 0 or 5, gets the default.
        switch (mType) {
            case 1:
                spm = "a312c.7883814.0.0";
                break;
            case 2:
                spm = "a312c.7883815.0.0";
                break;
            case 3:
                spm = "a312c.8101135.0.0";//我的-我的推荐
                break;
            case 4:
                spm = "a312c.8101143.0.0";//我的-我点赞的
                break;
            default:
                spm = "a312c.7731893.0.0";//首页
        }
        return spm;
    }

    @Override
    public String selfPageName() {
        String spm;
        // Same type mapping as selfSpm, giving page names instead.
        switch (mType) {
            case 1:
                spm = "Page_Host";
                break;
            case 2:
                spm = "Page_My";
                break;
            case 3:
                spm = "Page_Wodewodetuijian";//我的-我的推荐
                break;
            case 4:
                spm = "Page_Wodewozanguode";//我的-我点赞的
                break;
            default:
                spm = "Page_Home";//首页
        }
        return spm;
    }

    @Override
    protected int emptyHintResId() {
        return R.string.user_answer_empty;
    }
}
