/*
 * Activity base that, through the UTAnalytics default tracker, calls skipPage with itself in
 * onCreate and pageDisAppear in onPause, each after the superclass call. Every activity result,
 * whatever its request code, is also passed to ShareCallbackHandler.weiboAuthorizeCallback after
 * the superclass has handled it.
 */
package com.taobao.android.need.basic.component;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ut.mini.UTAnalytics;
import com.ut.share.ShareCallbackHandler;

public class BaseTrackFragmentActivity extends AppCompatActivity{
    public static final String KEY_SPM = "spm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareCallbackHandler.weiboAuthorizeCallback(requestCode, resultCode, data);
    }
}
