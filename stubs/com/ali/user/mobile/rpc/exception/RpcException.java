// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
