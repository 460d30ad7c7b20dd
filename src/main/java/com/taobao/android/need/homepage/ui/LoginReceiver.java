/*
 * Listens for login broadcasts for a UserNeedFragment. After either kind of login success it
 * points the fragment's list view model at the logged-in user's id, and after logout at id 0. It
 * then forces a reload so the list matches the current account, and it ignores any other action.
 */
package com.taobao.android.need.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.homepage.vm.UserNeedListVM;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

class LoginReceiver extends BroadcastReceiver {

    final UserNeedFragment fragment;

    LoginReceiver(UserNeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // The intent's action string is mapped to a LoginAction constant, and a null result ends
        // the handling.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (action == null) {
            return;
        }

        switch (action) {
            case NOTIFY_LOGIN_SUCCESS:
            case NOTIFY_LOGINBYKEY_SUCCESS:
                ((UserNeedListVM)fragment.mListVM).updateUserId(ParseUtils.parseLong(Login.getUserId()));
                fragment.forceReload();
                break;
            case NOTIFY_LOGOUT:
                ((UserNeedListVM)fragment.mListVM).updateUserId(0);
                fragment.forceReload();
                break;
        }
    }
}
