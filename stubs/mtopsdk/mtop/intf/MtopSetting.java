// Stand-in for the MTOP client's global settings (outside library): kept, not used by a gateway.
package mtopsdk.mtop.intf;

public class MtopSetting {
    private static volatile int onlineAppKeyIndex;
    private static volatile int dailyAppKeyIndex;
    private static volatile String appVersion;
    private static volatile String xOrangeQ;
    private static volatile anetwork.network.cache.CacheImpl cacheImpl;

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setXOrangeQ(String value) {
        xOrangeQ = value;
    }

    public static void setCacheImpl(anetwork.network.cache.CacheImpl cache) {
        cacheImpl = cache;
    }

    public static String getXOrangeQ() {
        return xOrangeQ;
    }
}
