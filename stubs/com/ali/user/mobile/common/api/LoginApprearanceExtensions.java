// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    protected TextStyle registerStyle;
    protected ButtonStyle buttonStyle;

    public TextStyle getRegisterStyle() {
        return registerStyle;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }
}
