// Stand-in for the push gateway (ACCS) client's service base class: the gateway is a host that
// cannot run here. Written from the project's callers.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives the gateway's callbacks for one service id.
 */
public abstract class TaoBaseService extends Service implements AccsDataListener {

    /** Which gateway host a connection event is about. */
    public static class ConnectInfo {
        public String host;
        public boolean isCenterHost;
        public boolean connected;
        public int errorCode;
        public String errordetail;

        public ConnectInfo(String host, boolean isCenterHost, boolean connected) {
            this.host = host;
            this.isCenterHost = isCenterHost;
            this.connected = connected;
        }
    }

    /** Extra details the gateway attaches to a callback. */
    public static class ExtraInfo {
        public String connType;
        public String host;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onConnected(ConnectInfo connectInfo) {
    }

    public void onDisconnected(ConnectInfo connectInfo) {
    }

    public void onAntiBrush(boolean result, ExtraInfo extraInfo) {
    }
}
