/*
 * A singleton whose constructor registers the one result listener with LoginBusiness. Through that
 * listener, the outcome of page-based logins comes back to this class. login answers at once when
 * the session is valid, then opens the page or tries autoLogin with the session's stored token.
 * loginByKey uses a given key instead. logout clears the session.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.LoginBusiness;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.log.LoginTLogAdapter;

/**
 * Runs the sign-in operations against the account service and keeps the session in step.
 * <ul>
 * <li>login with the page (showLoginUI): the account service signs the user in;</li>
 * <li>auto login: signs in again with the stored login token, fails without one;</li>
 * <li>logout: ends the session and forgets the token.</li>
 * </ul>
 * Each ends with the matching LoginAction broadcast.
 */
public class LoginController {
    private static final String TAG = "login.LoginController";
    /**
     * Created eagerly, so the listener is registered as soon as the class is first used.
     */
    private static final LoginController INSTANCE = new LoginController();

    private LoginController() {
        LoginBusiness.setLoginResultListener(new LoginBusiness.LoginResultListener() {
            @Override
            public void onLoginSuccess(LoginReturnData data) {
                // A successful login's data is handed to LoginResultHelper.saveLoginData.
                LoginResultHelper.saveLoginData(data);
            }

            @Override
            public void onLoginFail(int code, String message) {
                LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGIN_FAILED);
            }

            @Override
            public void onLoginCancel() {
                LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGIN_CANCEL);
            }
        });
    }

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void login(boolean showLoginUI, Bundle bundle) {
        // A valid session is reported as success without contacting the account service.
        if (Login.checkSessionValid()) {
            LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGIN_SUCCESS);
            return;
        }
        if (showLoginUI) {
            openLoginPage(null);
        } else {
            // Auto login here never falls back to the page; a failure ends in NOTIFY_LOGIN_FAILED.
            autoLogin(false, bundle);
        }
    }

    public void autoLogin(boolean showLoginUIOnFail, Bundle bundle) {
        // Null when there is no session or it holds no token.
        String token = Login.session == null ? null : Login.session.getLoginToken();
        try {
            // A missing token is raised as the same RpcException the service throws, so a single
            // catch handles both cases.
            if (token == null) {
                throw new RpcException(LoginBusiness.CODE_TOKEN_INVALID, "no login token");
            }
            // loginByToken is called directly on the caller's thread.
            LoginResultHelper.saveLoginData(LoginBusiness.loginByToken(token));
        } catch (RpcException e) {
            LoginTLogAdapter.w(TAG, "autoLogin failed: " + e.getMessage());
            if (showLoginUIOnFail) {
                openLoginPage(null);
            } else {
                LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGIN_FAILED);
            }
        }
    }

    public void loginByKey(String key, int keyType) {
        try {
            // The key is sent as a login token, and keyType is not read. Success is saved with
            // NOTIFY_LOGINBYKEY_SUCCESS and failure is broadcast as NOTIFY_LOGINBYKEY_FAILED.
            LoginResultHelper.saveLoginData(LoginBusiness.loginByToken(key), LoginAction.NOTIFY_LOGINBYKEY_SUCCESS);
        } catch (RpcException e) {
            LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGINBYKEY_FAILED);
        }
    }

    /** Opens the account service's login page; its result comes back through the listener above. */
    public void openLoginPage(Context context) {
        // With no context given, the application context from the data provider is used.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page.
        Context from = context != null ? context : DataProviderFactory.getApplicationContext();
        from.startActivity(new Intent(from, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void logout() {
        if (Login.session != null) {
            Login.session.clearSessionInfo(false);
        }
        // NOTIFY_LOGOUT is sent even when there was no session to clear.
        LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGOUT);
    }

    public Boolean refreshCookies(boolean force, boolean showUI) {
        // No refresh request is made here; the answer is whether the current session is valid.
        return Login.checkSessionValid();
    }

    public void bindAlipay(String authCode, String alipayUserId) {
        // Only writes a log line.
        LoginTLogAdapter.i(TAG, "bindAlipay: no payment account service here");
    }
}
