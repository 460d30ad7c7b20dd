// Stand-in for WindVane's app parameters handed to init (the WindVane web engine is not served).
package android.taobao.windvane.config;

public class WVAppParams {
    public String ttid;
    public String appKey;
    public String appTag;
    public String appVersion;
}
