/*
 * Holds one captured request and response exchange in public fields, covering URL, headers, raw
 * bodies and status code, and renders it as text with both bodies decoded as UTF-8.
 */
package anetwork.channel.trace;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TraceRecord implements  Serializable{
    public String url;

    /**
     * Each header name maps to its full list of values; toString prints the map through
     * Map.toString.
     */
    public Map<String, List<String>> requestHeaders;

    public byte[] requestBody;

    public int statusCode;

    public Map<String, List<String>> responseHeaders;

    public byte[] responseBody;

    /**
     * 记录的域名与当前抓包使用的host是否匹配
     */
    public boolean isMatchHost = true;


    @Override
    public String toString() {
        // A body that is null or fails to decode prints as "null"; decoding errors are swallowed
        // so that a bad body does not make toString throw.
        String request = null;
        String response = null;
        if(requestBody != null) {
            try{
                request = new String(requestBody, "utf-8");
            }catch(Throwable t){}
        }

        if(responseBody != null){
            try{
                response = new String(responseBody, "utf-8");
            }catch(Throwable t){}
        }
        StringBuilder sb = new StringBuilder("TraceRecord [");
        sb.append(" url=").append(url)
                .append(", requestHeaders=").append(requestHeaders)
                .append(", requestBody=").append(request)
                .append(", statusCode=").append(statusCode)
                .append(", responseHeaders=").append(responseHeaders)
                .append(", responseBody=").append(response)
                .append("]");
        return sb.toString();
    }
}
