/*
 * Initializes login with the app context, ttid, version, environment login type, session security
 * and a custom provider, then initializes login status, and installs custom login page styling.
 */
package com.taobao.android.need.initial;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManagerSecurity;

public class LoginInitJob extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        // 初始化登录
        Login.init(application.getApplicationContext(), NeedApplication.getTtid(), NeedApplication.getAppVersion(),
                EnvConfig.getEnv().loginEnvType,
                SessionManagerSecurity.getInstance(application.getApplicationContext()), new LoginProvider());
        LoginStatus.init(application.getApplicationContext());


        //设置登录页面样式
        if (AliUserLogin.mAppreanceExtentions == null) {
            // Set only when no appearance extension is installed yet, so an existing one is kept
            // and this never replaces it.
            AliUserLogin.mAppreanceExtentions = new LoginStyleExtensions(this, application);
        }
    }

    /**
     * The provider's flags turn SSO v2 login and its UI on, and turn WindVane init and plain SSO
     * login off.
     */
    public static class LoginProvider extends DefaultTaobaoAppProvider {
        public LoginProvider() {
            needWindVaneInit = false;

            needSsoV2Login = true;
            needSsoV2LoginUI = true;

            needSsoLogin = false;
        }

    }
}
