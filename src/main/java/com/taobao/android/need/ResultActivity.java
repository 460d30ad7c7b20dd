/*
 * Receives the SSO result intent and passes it, together with this activity as an ILoginListener,
 * to SsoLogin.handleResultIntent. onSuccess hands the current intent's extras to TBSsoLogin.login
 * with a LoginCallback, and onFail closes the activity. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, closes the activity on a login success, failure or network
 * error broadcast.
 */
package com.taobao.android.need;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.login4android.TBSsoLogin;

public class ResultActivity extends Activity implements ILoginListener {

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three listened-for actions lead to finish(); any other action is ignored.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {

                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {

                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);


        // 进行sso处理
        try {
            // Exceptions from the initial result handling are printed, and the activity stays
            // open.
            SsoLogin.handleResultIntent(this, getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means onSuccess later reads getIntent().getExtras() from the
        // newest result, not from the intent that first launched the activity.
        setIntent(intent);
        SsoLogin.handleResultIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Login uses the extras of the intent currently stored on the activity; the Bundle passed
        // to this callback is not used.
        TBSsoLogin.login(this, getIntent().getExtras(), new LoginCallback(this));

    }

    @Override
    public void onFail(SSOException e) {
        finish();
    }
}
