// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// The app's look of the login page: its styles and the fragment that the page shows.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.login.ui.BaseLoginFragment;

public class LoginApprearanceExtensions {
    protected TextStyle registerStyle;
    protected ButtonStyle buttonStyle;
    protected Class<? extends BaseLoginFragment> loginFragment;

    public TextStyle getRegisterStyle() {
        return registerStyle;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    /** The app's own login fragment, shown by the login page instead of the service's. */
    public void setLoginFragment(Class<? extends BaseLoginFragment> fragment) {
        loginFragment = fragment;
    }

    public Class<? extends BaseLoginFragment> getLoginFragment() {
        return loginFragment;
    }
}
