// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;
}
