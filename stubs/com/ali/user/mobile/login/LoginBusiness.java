// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// The service signs in one local user, taken from the host settings (login.userId, login.nick,
// login.sid, login.token): an empty account or that nick signs in, any other account is unknown.
// A token login succeeds with the token it handed out.
package com.ali.user.mobile.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;

import servicehost.HostSettings;

public class LoginBusiness {
    public static final int CODE_ACCOUNT_NOT_FOUND = 13001;
    public static final int CODE_TOKEN_INVALID = 13002;

    /** Told about sign-ins started from the login page. */
    public interface LoginResultListener {
        void onLoginSuccess(LoginReturnData data);

        void onLoginFail(int code, String message);
    }

    private static LoginResultListener resultListener;

    public static void setLoginResultListener(LoginResultListener listener) {
        resultListener = listener;
    }

    private static LoginReturnData localUser() {
        LoginReturnData d = new LoginReturnData();
        d.userId = HostSettings.get("login.userId", "10001");
        d.nick = HostSettings.get("login.nick", "need_user");
        d.sid = HostSettings.get("login.sid", "local-sid-" + d.userId);
        d.token = HostSettings.get("login.token", "local-token-" + d.userId);
        d.expires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return d;
    }

    public static LoginReturnData signIn(LoginParam param) {
        LoginReturnData user = localUser();
        String account = param == null ? null : param.loginAccount;
        if (!TextUtils.isEmpty(account) && !account.equals(user.nick) && !account.equals(user.userId)) {
            throw new RpcException(CODE_ACCOUNT_NOT_FOUND, "account not found");
        }
        HistoryAccount h = new HistoryAccount();
        h.userInputName = TextUtils.isEmpty(account) ? user.nick : account;
        h.userId = user.userId;
        h.loginType = param == null ? 0 : param.loginType;
        h.loginTime = System.currentTimeMillis();
        LoginHistoryOperater.getInstance().saveHistory(h);
        return user;
    }

    public static MtopMloginServiceLoginResponseData unifyLogin(LoginParam param) {
        LoginReturnData user = localUser();
        MtopMloginServiceLoginResponseData r = new MtopMloginServiceLoginResponseData();
        if (param != null && param.token != null && param.token.equals(user.token)) {
            r.actionType = "SUCCESS";
            r.returnValue = user;
        } else {
            r.actionType = "FAIL";
        }
        return r;
    }

    public static LoginReturnData loginByToken(String token) {
        LoginReturnData user = localUser();
        if (token == null || !token.equals(user.token)) {
            throw new RpcException(CODE_TOKEN_INVALID, "token invalid");
        }
        return user;
    }

    public void login(LoginParam param) {
        LoginResultListener l = resultListener;
        try {
            LoginReturnData d = signIn(param);
            if (l != null) {
                l.onLoginSuccess(d);
            }
        } catch (RpcException e) {
            if (l != null) {
                l.onLoginFail(e.getCode(), e.getMessage());
            }
        }
    }

    public void toRegist(Activity activity, Bundle extras) {
        // registration is a web page of the service: nothing to open here
    }

    public void toForgetPassword(Activity activity) {
        // password recovery is a web page of the service: nothing to open here
    }
}
