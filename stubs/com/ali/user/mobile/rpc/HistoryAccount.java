// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.rpc;

public class HistoryAccount {
    public String userInputName;
    public String userId;
    public int loginType;
    public long loginTime;
}
