// Stand-in for the network library's heartbeat dispatcher (anet.channel.PingDispatcher, outside
// library): the stand-in network keeps no long-lived sessions, so a heartbeat has nothing to ping.
package anet.channel;

public class PingDispatcher {
    private static final PingDispatcher INSTANCE = new PingDispatcher();

    public static PingDispatcher getInstance() {
        return INSTANCE;
    }

    public void onPing() {
    }
}
