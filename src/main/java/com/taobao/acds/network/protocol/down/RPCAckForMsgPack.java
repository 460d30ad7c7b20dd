/*
 * RPC acknowledgement decoded field by field from a packed binary payload through the Marshal
 * decode callback, then copied into the ACDSAck header fields by setHeaderValue. Its own fields
 * hide same-named base fields, so setHeaderValue must run before the object is read as an ACDSAck.
 */
package com.taobao.acds.network.protocol.down;

import com.taobao.acds.constants.MessageType;
import com.taobao.sync.pack.msgpacklite.common.laiwang.FieldId;
import com.taobao.sync.pack.msgpacklite.common.laiwang.Marshal;

import java.util.List;

/**
 *rpc的下行ack，兼容msgpack
 */
public class RPCAckForMsgPack extends ACDSAck implements Marshal {
    @FieldId(1)
    public String    msgType;
    @FieldId(2)
    public String    dataId;
    @FieldId(3)
    public Long      userId;
    @FieldId(4)
    public String    unitRedirect;
    @FieldId(5)
    public Long      timestampOrSerializetype;
    @FieldId(6)
    public String    trackId;
    @FieldId(7)
    public byte[]    binaryValue;
    @FieldId(8)
    public List<String> flowKeys;
    @FieldId(9)
    public Long                      flowTime;

    @Override
    public void decode(int index, Object value) {
        // Each index matches the FieldId of one field. Unknown indexes are ignored, and a value of
        // the wrong type throws ClassCastException.
        switch (index) {
            case 1:
                this.msgType = (String) value;
                break;
            case 2:
                this.dataId = (String) value;
                break;
            case 3:
                this.userId = (Long) value;
                break;
            case 4:
                this.unitRedirect = (String) value;
                break;
            case 5:
                this.timestampOrSerializetype = (Long) value;
                break;
            case 6:
                this.trackId = (String) value;
                break;
            case 7:
                this.binaryValue = (byte[]) value;
                break;
            case 8:
                this.flowKeys = (List<String>) value;
                break;
            case 9:
                this.flowTime = (Long) value;
                break;
        }
    }

    /**
     *  rpc的ack对于统一的需要做一次转换
     */
    public void setHeaderValue() {
        super.msgType = MessageType.ack;
        this.type = "rpc";
        super.dataId = this.dataId;
        // String.valueOf on a null Long gives the text "null", while 42L gives "42"; the timestamp
        // below is converted the same way.
        super.userId = String.valueOf(this.userId);
        super.unitRedirect = this.unitRedirect;
        this.timestamp = String.valueOf(this.timestampOrSerializetype);
        super.trackId = this.trackId;
    }

    public ErrorInfo getErrorInfo() {
        // Built from the decoded flow fields instead of by parsing jsonBody. data stays null, so
        // getBaseBody returns null.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.flowKeys = flowKeys;
        if (flowTime!=null) {
            // The narrowing keeps only the low 32 bits, so 3000000000 becomes -1294967296.
            errorInfo.flowTime = (int) (long) flowTime;
        }
        return errorInfo;
    }
}
