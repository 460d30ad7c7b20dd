// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
    public String userId;
    public String nick;
    public String sid;
    public String token;
    public String h5Url;
    public long expires;
}
