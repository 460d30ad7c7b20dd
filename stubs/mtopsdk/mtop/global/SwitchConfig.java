// Stand-in for the MTOP client's switch settings (outside library): the log switch is kept.
package mtopsdk.mtop.global;

public class SwitchConfig {
    private static volatile boolean logSwitch = true;

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }
}
