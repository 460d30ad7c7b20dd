// Stand-in for the real-time message kit / PowerMsg SDK (com.taobao.tao.messagekit, com.taobao.tao.powermsg): its push channel is a host that cannot run here.
package com.taobao.tao.powermsg.common;

public class PowerMessage {
    public int bizCode;
    public int type;
    public String topic;
    public boolean needAck;
    public byte[] data;
    public String userId;
    public long timestamp;
}
