/*
 * Reacts to login broadcasts for one MsgListActivity. A successful login, normal or by key, runs
 * the activity's message loader with the new user id. A cancelled login or a logout closes the
 * activity, and any other action is ignored.
 */
package com.taobao.android.need.msg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.need.basic.utils.NumberParser;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

class MsgLoginReceiver extends BroadcastReceiver {
    /**
     * Held so the receiver can reach the activity's view model and finish the page.
     */
    final MsgListActivity activity;

    MsgLoginReceiver(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if(action != null) {
                switch(action) {
                    case NOTIFY_LOGIN_SUCCESS:
                    case NOTIFY_LOGINBYKEY_SUCCESS:
                        activity.viewModel.loader.exec(NumberParser.parseLong(Login.getUserId()));
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                    case NOTIFY_LOGOUT:
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
