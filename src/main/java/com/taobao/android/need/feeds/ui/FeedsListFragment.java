/*
 * Keeps the home feed list in step with the logged-in account. The view model is created with the
 * user id that the login library reports at that moment. Afterwards, a login broadcast receiver
 * re-keys it and forces a reload whenever the account changes. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so it only listens while the fragment has a
 * view. getAdapter ties the adapter and the view model together in both directions. showWantHint
 * builds its hint dialog once and reuses it.
 */
package com.taobao.android.need.feeds.ui;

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
import com.taobao.android.need.basic.widget.HintDialog;
import com.taobao.android.need.feeds.biz.FeedsListBiz;
import com.taobao.android.need.feeds.vm.FeedsVM;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class FeedsListFragment extends BaseListFragment<FeedsVM> {

    /**
     * Built on the first showWantHint call and kept for the fragment's lifetime, so later calls
     * only show it again.
     */
    private HintDialog mWantHintDialog;

    /**
     * Each handled login change updates the view model's feed id first and then forces a reload,
     * so the reload already uses the new id.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            // The broadcast's action string is matched against the LoginAction constant names.
            LoginAction loginAction = LoginAction.valueOf(intent.getAction());
            if(loginAction == null) {
                return;
            }

            switch (loginAction) {
                // The empty statement does not stop the switch, so this case falls into the next
                // one and both success actions take the same path.
                case NOTIFY_LOGIN_SUCCESS: ;
                case NOTIFY_LOGINBYKEY_SUCCESS: ;
                    // The feed id becomes the new user id parsed as a long.
                    mListVM.setFeedId(ParseUtils.parseLong(Login.getUserId()));
                    forceReload();
                    break;
                case NOTIFY_LOGOUT:
                    // After logout the feed id is reset to 0L before the reload.
                    mListVM.setFeedId(0L);
                    forceReload();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected FeedsVM onVMCreate(Bundle savedInstanceState) {
        // The user id is read once here; later account changes reach the view model only through
        // the receiver above.
        return new FeedsVM(new FeedsListBiz(ParseUtils.parseLong(Login.getUserId())), this);
    }

    @Override
    protected View onCreateHeadView(Context context) {
        // Returning null means the list gets no header view.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after super builds the view, and paired with the unregister call in
        // onDestroyView.
        LoginBroadcastHelper.registerLoginReceiver(getActivity(), mLoginReceiver);
        return view;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The view model is both the adapter's data source and its click listener, and it also
        // keeps a reference to the adapter.
        FeedsRecyclerAdapter adapter = new FeedsRecyclerAdapter(mListVM);
        adapter.setOnElementClickListener(mListVM);
        mListVM.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onDestroyView() {
        // The cast depends on mListAdapter being the adapter returned by getAdapter. The listener
        // is cleared so the adapter stops forwarding clicks to the view model.
        FeedsRecyclerAdapter adapter = (FeedsRecyclerAdapter) mListAdapter;
        adapter.setOnElementClickListener(null);
        super.onDestroyView();
        LoginBroadcastHelper.unregisterLoginReceiver(getActivity(), mLoginReceiver);
    }

    @Override
    public String selfSpm() {
        return "a312c.7731893.0.0";
    }

    @Override
    public String selfPageName() {
        // This is the same page name the adapter passes as the first argument of every exposure
        // event it sends.
        return "Page_Home";
    }

    public void showWantHint() {
        if (mWantHintDialog == null) {
            mWantHintDialog = new HintDialog("hint_want", R.drawable.ic_hint_dialog_want, R.string.hint_action_want, null, getActivity());
        }
        mWantHintDialog.show();
    }

}
