// Stand-in for the vendor SSO v2 client (com.taobao.android.sso.v2.launch): the vendor app it hands over to is not installed here, so SSO reports itself unsupported.
// A result intent (as the vendor app would send back to ResultActivity) carries "sso_result"
// = "success" and the token under "token"; anything else is a failure.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {
    public static final String KEY_RESULT = "sso_result";
    public static final String KEY_TOKEN = "token";

    public static boolean isSupportTBSsoV2(Context context) {
        return false;
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) throws SSOException {
        throw new SSOException("vendor app not installed");
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (listener == null) {
            return;
        }
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && "success".equals(extras.getString(KEY_RESULT))) {
            listener.onSuccess(extras);
        } else {
            listener.onFail(new SSOException("no sso result"));
        }
    }
}
