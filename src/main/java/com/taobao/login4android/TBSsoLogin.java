package com.taobao.login4android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.login.LoginBusiness;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.login.LoginResultHelper;

/**
 * Sign-in with the token that the vendor app handed back through SSO: the token is exchanged
 * for a session by the account service (TokenLoginTask), which ends in the login broadcasts: the
 * outcome reaches the app through them, the callback only hears of a missing token.
 */
public class TBSsoLogin {
    public static final String KEY_TOKEN = "token";

    public static void login(Activity activity, Bundle bundle, ILoginListener callback) {
        String token = bundle == null ? null : bundle.getString(KEY_TOKEN);
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onFail(new SSOException("no sso token"));
            }
            return;
        }
        LoginParam param = new LoginParam();
        param.token = token;
        new TokenLoginTask(param, activity).execute();
    }

    static MtopMloginServiceLoginResponseData unifyLogin(LoginParam loginParam) {
        return LoginBusiness.unifyLogin(loginParam);
    }

    /** The service asks for a check on its web page: open it; the login itself has not finished. */
    static void gotoH5(Activity activity, LoginReturnData data) {
        if (activity != null && data != null && !TextUtils.isEmpty(data.h5Url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.h5Url)));
        } else {
            sendFailBroadcast();
        }
    }

    static void sendFailBroadcast() {
        LoginResultHelper.sendResult(LoginAction.NOTIFY_LOGIN_FAILED);
    }
}
