/*
 * Declares a file upload to a server and reads back where to send its data. The constructor builds
 * a signed JSON request once, from the file fields and the context's app key, device id, version,
 * user and clock. getTarget lazily builds and caches the endpoint for that request. divide hands
 * the whole response to buildResponse, which checks the header status code and then calls
 * parseResponse to pull the upload host, port, path, token and encrypt flag into a string map,
 * alongside result codes.
 */
package com.brinoro.implement.action.declare;

import android.text.TextUtils;
import android.util.Pair;

import com.brinoro.implement.LogTool;
import com.brinoro.implement.UploaderContext;
import com.brinoro.implement.action.ActionRequestBody;
import com.brinoro.implement.action.IActionRequest;
import com.brinoro.implement.action.IActionResponse;
import com.brinoro.implement.action.result.ActionResult;
import com.brinoro.implement.action.util.ActionUtil;
import com.brinoro.implement.connection.ConnectionTarget;
import com.brinoro.implement.connection.recycler.RecyclerEndpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册上传action.
 */
public class DeclareUploadActionRequest implements IActionRequest {
    /**
     * Only fileName, fileId, bizType, fileSize and md5 are read here; bizType also selects which
     * entry under "data" is parsed from the response.
     */
    UploadFileInfo fileInfo;
    final ActionRequestBody requestContent;    //上行内容
    final UploaderContext context;             //上下文
    final int requestId;                       //标签
    /**
     * Filled on the first getTarget call and reused afterwards, so later changes to the context's
     * environment or domains are not seen.
     */
    ConnectionTarget cachedTarget;             //缓存上来的服务器信息
    /**
     * Selects the domain for the request URL only; the host header and the endpoint's second name
     * always use getServerDomain(true).
     */
    final boolean useSecondary;                //服务器域名
    //构造函数
    public DeclareUploadActionRequest(UploaderContext context, UploadFileInfo fileInfo, boolean useSecondary) throws Exception {
        this.context = context;
        this.requestId = this.hashCode();
        this.fileInfo = fileInfo;
        this.useSecondary = useSecondary;
        //组装请求参数
        Pair<Map<String, String>, byte[]> rawData = buildSignedRequest();
        this.requestContent = new ActionRequestBody(null
                , 0
                , 0
                , 0L
                , rawData.first
                , rawData.second
                , null);
    }

    /**
     * 获取服务器信息
     */
    @Override
    public ConnectionTarget getTarget() {
        if(this.cachedTarget != null) {
            return this.cachedTarget;
        }
        RecyclerEndpoint endpoint;
        // Environment 0 gives an https URL with an explicit ":443" and port 443; any other value
        // gives plain http and port 80.
        boolean https = (this.context.getEnvironment() == 0);
        String domain = this.context.getServerDomain(useSecondary);
        String url;
        StringBuilder builder = new StringBuilder(32);
        if(https) {
            builder.append("https://").append(domain).append(":443");
        } else {
            builder.append("http://").append(domain);
        }
        builder.append("/requestUpload.api");
        url = builder.toString();
        String tridServerName = this.context.getServerDomain(true);
        endpoint = new RecyclerEndpoint(url, tridServerName);
        endpoint.host = domain;
        if(https)  {
            endpoint.port = 443;
        } else {
            endpoint.port = 80;
        }
        this.cachedTarget = endpoint;
        return endpoint;
    }

    /**
     * 获取内容
     */
    @Override
    public ActionRequestBody getRequestContent() {
        return this.requestContent;
    }

    @Override
    public Pair<IActionResponse, Integer> divide(Map<String, String> responseHeader, byte[] responseBody, int offset, int length) {
        // With no header or body, nothing is produced and zero bytes are reported as consumed.
        if(responseHeader == null || responseBody == null) {
            return new Pair<IActionResponse, Integer>(null, 0);
        }
        IActionResponse response = buildResponse(responseHeader, responseBody, offset, length);
        // A response is always taken as consuming the full length passed in.
        return new Pair<IActionResponse, Integer>(response, length);
    }

    private IActionResponse buildResponse(Map<String, String> responseHeaders, byte[] responseBody, int offset, int length) {
        String statusCode = responseHeaders.get("response_code");
        String statusMessage = responseHeaders.get("response_msg");
        IActionResponse response;
        // Any header code other than "200", including a missing one, ends here without reading the
        // body; an empty code becomes the "response_error_miss_code" marker.
        if (!"200".equals(statusCode)) {
            if (TextUtils.isEmpty(statusCode)) {
                statusCode = "response_error_miss_code";
            }
            response = new ActionResult(1, statusCode, statusMessage);
        } else {
            Map<String, String> parseResult;
            // Decodes only the offset..offset+length slice, using the platform default charset.
            String json = responseBody != null ? new String(responseBody, offset, length) : null;
            parseResult = this.parseResponse(json, this.fileInfo.bizType, fileInfo.fileId);
            String result = parseResult.get("result_code");
            if (!"success".equalsIgnoreCase(result)) {
                response = new ActionResult(1, statusCode, statusMessage, parseResult);
            } else {
                response = new ActionResult(1, statusCode, statusMessage, parseResult);
            }
        }
        return response;
    }

    Pair<Map<String, String>, byte[]> buildSignedRequest() throws Exception {
        String appKey = this.context.getAppKey();
        String utdid = this.context.getUtdid();
        String appVersion = this.context.getAppVersion();
        String userInfo = this.context.getUserId();
        long timestamp = this.context.getCurrentTimestamp();
        String sign;
        byte[] requestContent;
        String timestampStr = String.valueOf(timestamp);
        Map<String,String> headers = new HashMap<String, String>();

        // Header values are URL-encoded, but the signature below is computed over the raw,
        // unencoded values.
        headers.put("content-type", "application/json;charset=utf-8");
        headers.put("x-arup-version", "1.0");
        headers.put("host", ActionUtil.urlEncode(this.context.getServerDomain(true)));
        headers.put("x-arup-appkey", ActionUtil.urlEncode(appKey));
        headers.put("x-arup-appversion", ActionUtil.urlEncode(appVersion));
        headers.put("x-arup-device-id", ActionUtil.urlEncode(utdid));
        // The user header is sent only when a user id is present; it is not part of the signed
        // string.
        if(!TextUtils.isEmpty(userInfo)) {
            headers.put("x-arup-userinfo", ActionUtil.urlEncode(userInfo));
        }
        headers.put("x-arup-timestamp", ActionUtil.urlEncode(timestampStr));
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("filename", this.fileInfo.fileName);
        jsonObj.put("file_id", this.fileInfo.fileId);
        jsonObj.put("biztype", this.fileInfo.bizType);
        jsonObj.put("filesize", this.fileInfo.fileSize);
        jsonObj.put("md5", this.fileInfo.md5);
        JSONArray jsonArray = new JSONArray();
        // The file entry is wrapped in a one-element array; this exact serialized text is both
        // signed and sent as the body, so the two must not be built separately.
        jsonArray.put(jsonObj);
        String jsonContent = jsonArray.toString();
        /******************************************** 计算签名 **********************************************************/
        StringBuilder rawString;
        rawString = new StringBuilder(128);
        // The signed string joins the API path, app key, device id, JSON body and timestamp with
        // "&"; for app key "k", device "d" and timestamp 123 it is
        // "/requestUpload.api&k&d&[{...}]&123".
        rawString.append("/requestUpload.api").append("&");
        rawString.append(appKey).append("&");
        rawString.append(utdid).append("&");
        rawString.append(jsonContent).append("&");
        rawString.append(timestampStr);
        sign = this.context.signature(rawString.toString());
        if(LogTool.isEnabled(2)) {
            LogTool.print(2, "DeclareUploadActionRequest", "compute api sign:" + sign + ", input=" + rawString);
        }
        // An empty or null signature aborts request construction rather than sending an unsigned
        // request.
        if(TextUtils.isEmpty(sign)) {
            //计算签名失败
            if(LogTool.isEnabled(16)) {
                LogTool.print(16, "DeclareUploadActionRequest", "compute api sign failed.");
            }
            throw new Exception("compute api sign failed.");
        }
        headers.put("x-arup-sign", ActionUtil.urlEncode(sign));
        // The body is always UTF-8, matching the content-type header above.
        requestContent = jsonContent.getBytes("utf-8");
        /*****************************************************************************************************************/
        return new Pair<Map<String, String>, byte[]>(headers, requestContent);
    }

    private Map<String, String> parseResponse(String jsonContent, String biztype, String fileId) {
        JSONObject json;
        JSONObject retJson;
        JSONObject configJson;
        JSONObject dataJson;
        JSONObject detailJson;
        Map<String,String> parseResult = new HashMap<String, String>();
        String chunkHost = null;
        String chunkPath = null;
        try {
            json = new JSONObject(jsonContent);

            // When "ret" is absent no result code is recorded, which falls into the failure branch
            // and becomes "result_error_miss_code".
            retJson = json.optJSONObject("ret");
            String jsonResultCode = null;
            if (retJson != null) {
                jsonResultCode = retJson.optString("code");
                parseResult.put("result_code", jsonResultCode);
                String resultMsg = retJson.optString("msg");
                parseResult.put("result_msg", resultMsg);
            }

            //不成功
            if (!"success".equalsIgnoreCase(jsonResultCode)) {
                // For this code only, a positive "serverTimestamp" from the response is passed
                // back as "server_timestamp"; zero or missing values are left out.
                if ("10002".equals(jsonResultCode)) {
                    long serverTimestamp = json.optLong("serverTimestamp");
                    if (serverTimestamp > 0L) {
                        parseResult.put("server_timestamp", String.valueOf(serverTimestamp));
                    }
                }

                if (TextUtils.isEmpty(jsonResultCode)) {
                    parseResult.put("result_code", "result_error_miss_code");
                }
            } else { //成功
                configJson = json.optJSONObject("config");
                if (configJson != null) {
                    // A non-empty "api_ips" array replaces the context's address list; an empty
                    // array leaves it unchanged.
                    JSONArray ips = configJson.optJSONArray("api_ips");
                    if (ips != null) {
                        try {
                            if (ips.length() > 0) {
                                List<String> ipList;
                                String ipItem;
                                ipList = new ArrayList<String>(ips.length());
                                for (int i = 0; i < ips.length(); i++) {
                                    ipItem = ips.getString(i);
                                    ipList.add(ipItem);
                                }
                                this.context.updateApiIps(ipList);
                            }
                        } catch (JSONException jsonException) {
                            if (LogTool.isEnabled(16)) {
                                LogTool.print(16, "DeclareUploadActionRequest", "parse node api-ips error," + jsonException.toString());
                            }
                        }
                    }
                }

                dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    // Only the entry keyed by this request's bizType is read; other entries under
                    // "data" are ignored.
                    detailJson = dataJson.optJSONObject(biztype);
                    if (detailJson != null) {
                        // optString yields an empty string for missing keys, so absent fields
                        // become "" in the map rather than null.
                        chunkHost = detailJson.optString("host");
                        chunkPath = detailJson.optString("path");
                        parseResult.put("response_host", chunkHost);
                        parseResult.put("response_port", detailJson.optString("port"));
                        parseResult.put("response_path", chunkPath);
                        parseResult.put("response_token", detailJson.optString("token"));
                        parseResult.put("response_encrypt", detailJson.optString("encrypt"));
                    }
                }

                //返回结果中无上传地址
                if (TextUtils.isEmpty(chunkHost) || TextUtils.isEmpty(chunkPath)) {
                    parseResult.put("result_code", "result_error_miss_token");
                }
            }
        } catch (Exception exception) {
            // Any exception, such as malformed JSON, overwrites the result code; entries put
            // before the failure remain in the returned map.
            parseResult.put("result_code", "result_error_parse_json_exception");
            if(LogTool.isEnabled(16)) {
                LogTool.print(16, "DeclareUploadActionRequest", "parseUploadTokenInfo error.", exception);
            }
        }
        return parseResult;
    }
}
