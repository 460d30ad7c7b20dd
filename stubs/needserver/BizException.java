// Backend stand-in (the Need server is a host that cannot run here): an error answer.
package needserver;

/**
 * An error the backend answers with: the ACDS status code (2013 business error, 2001 login needed,
 * 6001 RPC error) and the business error code and message.
 */
public class BizException extends Exception {
    public final int status;
    public final String errorCode;

    public BizException(int status, String errorCode, String message) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
    }

    /** A business error (2013) with the given code. */
    public static BizException biz(String errorCode, String message) {
        return new BizException(2013, errorCode, message);
    }

    public static BizException needLogin() {
        return new BizException(2001, "NEED_LOGIN", "请先登录");
    }
}
