// Stand-in for the MTOP client's request (outside library): API name, version, JSON data and the
// same data as a parameter map.
package mtopsdk.mtop.domain;

import java.util.HashMap;
import java.util.Map;

public class MtopRequest implements java.io.Serializable {
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    private Map<String, String> dataParams = new HashMap<String, String>();

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    public String getKey() {
        return apiName + "$" + version;
    }

    @Override
    public String toString() {
        return "MtopRequest[" + getKey() + " " + data + "]";
    }
}
