// Stand-in for the MTOP client's response (outside library): retCode/retMsg, the raw JSON reply
// {"api","v","ret":["CODE::msg"],"data":{...}}, HTTP code and headers, and the result checks the
// app reads.
package mtopsdk.mtop.domain;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtopResponse implements java.io.Serializable {
    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private int responseCode = 200;
    private Map<String, List<String>> headerFields = new HashMap<String, List<String>>();

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    /** The "data" object of the reply, or null. */
    public org.json.JSONObject getDataJsonObject() {
        if (bytedata == null) {
            return null;
        }
        try {
            return new org.json.JSONObject(new String(bytedata, StandardCharsets.UTF_8)).optJSONObject("data");
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode) && responseCode == 200;
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isSystemError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public boolean isNetworkError() {
        return "ANDROID_SYS_NETWORK_ERROR".equals(retCode) || "ANDROID_SYS_NO_NETWORK".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_") && !isNetworkError();
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean isApiLockedResult() {
        return responseCode == 420 || "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
