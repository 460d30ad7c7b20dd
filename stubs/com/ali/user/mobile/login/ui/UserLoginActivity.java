// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// The login page: a plain host activity that shows the app's login fragment (set on
// AliUserLogin.mAppreanceExtentions); back leaves it without a sign-in and cancels the login.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.LoginBusiness;

public class UserLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Class<? extends BaseLoginFragment> page = AliUserLogin.mAppreanceExtentions == null ? null
                : AliUserLogin.mAppreanceExtentions.getLoginFragment();
        if (page == null) {
            LoginBusiness.cancel();
            finish();
            return;
        }
        Fragment fragment = Fragment.instantiate(this, page.getName(), getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        LoginBusiness.cancel();
        super.onBackPressed();
    }
}
