/*
 * Stores a login result in the shared session and announces the outcome. saveLoginData writes the
 * session and then broadcasts, while sendResult only broadcasts, adding the SDK's failure intent
 * for a failed login.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Turns a sign-in answer into the session and tells the app: the login broadcast for the app's
 * receivers and the account SDK's own "com.ali.user.sdk.login.SUCCESS".
 */
public class LoginResultHelper {

    /**
     * Uses a successful login as the action to announce.
     */
    public static void saveLoginData(LoginReturnData data) {
        saveLoginData(data, LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    public static void saveLoginData(LoginReturnData data, LoginAction action) {
        // Nothing is stored or broadcast when there is no result or Login has no session holder
        // yet.
        if (data == null || Login.session == null) {
            return;
        }
        // The session is written and registered before any broadcast, so receivers that read it
        // already find the new values.
        Login.session.setSessionInfo(data.sid, data.userId, data.nick, data.token, data.expires);
        Login.registerSession();
        Context context = DataProviderFactory.getApplicationContext();
        LoginBroadcastHelper.sendLoginBroadcast(context, action);
        // Without an application context only the local SDK intent is skipped; sendLoginBroadcast
        // is still called.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ali.user.sdk.login.SUCCESS"));
        }
    }

    public static void sendResult(LoginAction action) {
        Context context = DataProviderFactory.getApplicationContext();
        LoginBroadcastHelper.sendLoginBroadcast(context, action);
        // Only NOTIFY_LOGIN_FAILED adds the SDK's local failure intent; other actions get just the
        // login broadcast.
        if (context != null && action == LoginAction.NOTIFY_LOGIN_FAILED) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ali.user.sdk.login.FAIL"));
        }
    }
}
