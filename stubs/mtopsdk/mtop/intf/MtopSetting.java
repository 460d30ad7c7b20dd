// Stand-in for the MTOP client's global settings (outside library): kept, not used by a gateway.
package mtopsdk.mtop.intf;

public class MtopSetting {
    private static volatile int onlineAppKeyIndex;
    private static volatile int dailyAppKeyIndex;
    private static volatile String appVersion;
    private static volatile String xOrangeQ;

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

    public static String getXOrangeQ() {
        return xOrangeQ;
    }
}
