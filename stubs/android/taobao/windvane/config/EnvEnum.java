// Stand-in for WindVane's server environments (the WindVane web engine is not served).
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
