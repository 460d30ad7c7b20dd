// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.login.param;

import java.util.Map;

public class LoginParam {
    public String loginAccount;
    public String loginPassword;
    public String checkCode;
    public String token;
    public int loginType;
    public Map<String, String> externParams;
}
