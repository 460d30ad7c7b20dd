/*
 * Shows the logged-in user's own homepage by reusing HomepageFragment with the user id taken from
 * the login session. The id is parsed in onCreate and again on every reload, so a login change
 * shows up at the next reload. A result of RESULT_OK for REQ_CODE_RELOAD triggers that reload.
 */
package com.taobao.android.need.homepage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.ReloadHelper;
import com.taobao.android.need.basic.helper.SpmHelper;
import com.taobao.android.need.basic.utils.NumberParser;
import com.taobao.login4android.Login;

public class SelfHomepageFragment extends HomepageFragment implements SpmHelper, ReloadHelper {
    public static final int REQ_CODE_RELOAD = 10;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_self_homepage;
    }

    @Override
    protected void initTitle(View fragmentView) {
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = NumberParser.parseLong(Login.getUserId());
        mIsMyself = true;
    }

    @Override
    public void reload() {
        mUserId = NumberParser.parseLong(Login.getUserId());
        // The id is refreshed first, so the base reload runs with the current login.
        super.reload();
    }

    @Override
    public void forceReload() {
        reload();
    }

    @Override
    public String trackSpm() {
        return "a312c.7883814.0.0";
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQ_CODE_RELOAD == requestCode && Activity.RESULT_OK == resultCode) {
            forceReload();
        }
    }
}
