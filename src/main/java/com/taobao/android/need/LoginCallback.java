package com.taobao.android.need;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.exception.SSOException;

/**
 * Ends the SSO result screen once the sign-in with the handed-over token succeeds or fails.
 */
class LoginCallback implements ILoginListener {
    final Activity activity;

    LoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        activity.finish();
    }

    @Override
    public void onFail(SSOException e) {
        activity.finish();
    }
}
