// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.rpc.login.model;

public class MtopMloginServiceLoginResponseData {
    /** "SUCCESS", "H5" (a web check is needed) or a failure code. */
    public String actionType;
    public LoginReturnData returnValue;
}
