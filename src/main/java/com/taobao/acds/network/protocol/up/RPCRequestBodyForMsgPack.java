/*
 * Serves as the body of a msgpack RPC request: it writes a short text header, copies session and
 * config values into its own numbered fields, and packs itself as the binary payload. getByteArray
 * calls the message's toString first, which runs getHeader and so fills those fields before
 * packing. The FieldId numbers on the fields match the cases in decode, which restores one field
 * from a packed id and value.
 */
package com.taobao.acds.network.protocol.up;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.sync.pack.ObjectPacker;
import com.taobao.sync.pack.msgpacklite.common.laiwang.FieldId;
import com.taobao.sync.pack.msgpacklite.common.laiwang.Marshal;

import java.io.IOException;
import java.util.List;

public class RPCRequestBodyForMsgPack extends RpcRequestBody implements Marshal {
    @FieldId(1)
    public String dataId;
    @FieldId(2)
    public String sid;
    @FieldId(3)
    public Long userId;
    @FieldId(4)
    public String unitRedirect;
    @FieldId(5)
    public String appVersion;
    @FieldId(6)
    public String sdkVersion;
    @FieldId(7)
    public Long timestamp;

    @FieldId(8)
    public String action;
    @FieldId(9)
    public String group;
    @FieldId(10)
    public List<byte[]> mParam;
    @FieldId(11)
    public Long schemaVersion;

    @Override
    public String getUnitKey() {
        return group + "_" + action;
    }

    @Override
    public void getHeader(ACDSUpMsg acdsUpMsg, StringBuilder info) {
        // Unlike the base header, only the status code, the serialization type under s and
        // msgType=rpc go into the text; session, version and time values travel in the packed
        // fields instead.
        info.append(acdsUpMsg.statusCode).append("\r\n");
        acdsUpMsg.appendLine(info, "s", ((RPCRequest) acdsUpMsg).getSType());
        acdsUpMsg.appendLine(info, "msgType", "rpc");
        doInitBody(acdsUpMsg);
    }


    private void doInitBody(ACDSUpMsg acdsUpMsg) {
        this.dataId = acdsUpMsg.dataId;
        this.sid = acdsUpMsg.getSid();
        // The base getUserId never returns null, so empty text is skipped here. The value must be
        // numeric text, or Long.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(acdsUpMsg.getUserId())) {
            this.userId = Long.valueOf(acdsUpMsg.getUserId());
        }

        if (!TextUtils.isEmpty(acdsUpMsg.unitRedirect)) {
            unitRedirect = acdsUpMsg.unitRedirect;
        }

        if (!TextUtils.isEmpty(AcdsConfig.getInstance().appVersion)) {
            appVersion = AcdsConfig.getInstance().appVersion;
        }

        if (!TextUtils.isEmpty(AcdsConfig.getInstance().sdkVersion)) {
            sdkVersion = AcdsConfig.getInstance().sdkVersion;
        }

        // The server offset is always applied here, unlike the default text header; a clock of
        // 1,000,000 and a timeDiff of -500 give 999,500.
        timestamp = System.currentTimeMillis() + acdsUpMsg.timeDiff;
    }

    @Override
    public void getBody(StringBuilder info) {

    }

    @Override
    public byte[] getByteArray(ACDSUpMsg acdsUpMsg) {
        // getBytes uses the platform default charset; the header text comes first and the packed
        // fields follow directly, so 20 header bytes and 30 packed bytes give a 50-byte array with
        // the packed part starting at index 20.
        byte[] headers = acdsUpMsg.toString().getBytes();
        byte[] bodys = getParamsBytes();

        byte[] whole = new byte[headers.length + bodys.length];
        System.arraycopy(headers, 0, whole, 0, headers.length);
        System.arraycopy(bodys, 0, whole, headers.length, bodys.length);

        return whole;
    }

    @Override
    public Class getAckClazz() {
        return RPCAckForMsgPack.class;
    }

    @Override
    public String getAction() {
        return this.action;
    }

    @Override
    public String getGroup() {
        return this.group;
    }

    private byte[] getParamsBytes() {

        ObjectPacker packer = new ObjectPacker();
        byte[] bytes = null;
        try {

            packer.pack(this);
            AcdsLogger.debug("acdsmessage", "rpc msgPack 上行 body内容: {}", JSON.toJSONString(this));
            bytes = packer.getBytes();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception is printed and swallowed, leaving the result null.
        return bytes;
    }

    @Override
    public void decode(int syncMsgField, Object value) {
        // Each case casts the value to the field's declared type, so a value of another type
        // throws ClassCastException; ids outside 1 to 11 are ignored.
        switch (syncMsgField) {
            case 1: {
                dataId = (String) value;
                break;
            }

            case 2: {
                sid = (String) value;
                break;
            }

            case 3: {
                userId = (Long) value;
                break;
            }

            case 4: {
                unitRedirect = (String) value;
                break;
            }

            case 5: {
                appVersion = (String) value;
                break;
            }

            case 6: {
                sdkVersion = (String) value;
                break;
            }

            case 7: {
                timestamp = (Long) value;
                break;
            }

            case 8: {
                action = (String) value;
                break;
            }

            case 9: {
                group = (String) value;
                break;
            }

            case 10: {
                mParam = (List<byte[]>) value;
                break;
            }

            case 11: {
                schemaVersion = (Long) value;
                break;
            }

            default:
                break;
        }

    }
}
