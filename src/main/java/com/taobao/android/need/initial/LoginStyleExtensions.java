/*
 * Supplies the login page's look. The constructor installs NeedLoginFragment as the login
 * fragment. The register-text and button styles are built lazily on first request and cached in
 * inherited fields.
 */
package com.taobao.android.need.initial;

import android.graphics.Color;

import com.ali.user.mobile.common.api.ButtonStyle;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.common.api.TextStyle;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.login.ui.NeedLoginFragment;

/**
 * 设置登录页面样式样式
 */
class LoginStyleExtensions extends LoginApprearanceExtensions {
    final LoginInitJob owner;
    final NeedApplication application;

    LoginStyleExtensions(LoginInitJob owner,NeedApplication application) {
        this.owner = owner;
        this.application = application;
        setLoginFragment(NeedLoginFragment.class);
    }

    @Override
    public TextStyle getRegisterStyle() {
        // Built once. Later calls return the cached instance, so colorPrimary is read from
        // resources only on the first call, and the purple outlined shape is set as the
        // background.
        if (registerStyle == null) {
            registerStyle = new TextStyle();
            registerStyle.textColor = application.getResources().getColor(R.color.colorPrimary);
            registerStyle.textBackground = R.drawable.shape_stroke_corner_purple;
        }
        return registerStyle;
    }

    @Override
    public ButtonStyle getButtonStyle() {
        // Lazily creates a button with white text on the login button selector background; later
        // calls return that same instance.
        if (buttonStyle == null) {
            buttonStyle = new ButtonStyle();
            buttonStyle.background = R.drawable.selector_login_btn;
            buttonStyle.textColor = Color.WHITE;
        }
        return buttonStyle;
    }
}
