// Stand-in for the network library's log switch (outside library): kept, nothing else reads it here.
package anet.channel.util;

public class ALog {
    private static volatile boolean useTlog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

}
