/*
 * Parses a text response made of a digits-only status line, CRLF-separated key=value header lines,
 * a blank line and a body, and picks an ack class from its msgType, s and type headers.
 * parseResponse clears a thread-local, saves the raw body bytes into it with extractBody, then
 * runs parse on the whole decoded text. Only the msgpack RPC path reads those saved bytes, since
 * binary data may not survive the String conversion. Calling parse directly leaves the
 * thread-local empty for that path.
 */
package com.taobao.acds.network.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.BatchTql;
import com.taobao.acds.network.protocol.down.DeviceInfo;
import com.taobao.acds.network.protocol.down.InitBizDataAck;
import com.taobao.acds.network.protocol.down.RPCAckForJson;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.network.protocol.down.SdkUpdtateAck;
import com.taobao.acds.network.protocol.down.SubscribeAck;
import com.taobao.acds.network.protocol.down.SyncDataAck;
import com.taobao.acds.network.protocol.down.TqlAck;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.sync.pack.TypeCaster;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ResponseParser {
    /**
     * These are shared instances, so every caller that receives an error gets the same object.
     */
    public static ACDSAck PROTOCOL_ERROR = new ACDSAck(2007);
    public static ACDSAck DATA_ERROR = new ACDSAck(2004);
    public static ACDSAck ERROR = new ACDSAck(2000);
    public static byte[] bodyBytes;
    /**
     * Kept per thread, so parses running at once on different threads keep their bodies apart.
     */
    private static final ThreadLocal<byte[]> bodyHolder = new ThreadLocal<byte[]>();

    /**
     * Parse larvel2acds response.
     *
     * @param bytes larvel2acds response byte[].
     * @return parsed response, or null when parsing fails.
     */
    public static ACDSAck parseResponse(byte[] bytes) {
        ACDSAck responseMsg = null;
        try {
            if (bytes == null) {
                // A null input yields PROTOCOL_ERROR rather than null.
                return PROTOCOL_ERROR;
            }
            bodyHolder.set(null);
            String ret = new String(bytes);
            extractBody(bytes);
            return parse(ret);

        } catch (Throwable e) {
            // Any throwable ends here, including one from Integer.parseInt on an over-long status
            // number, and the method then returns null.
            AcdsLogger.debug("acdsmessage", "parseResponse", e.toString());

        } finally {
            // Cleared again so a pooled thread keeps no body from this response.
            bodyHolder.remove();
        }
        return responseMsg;
    }


   /**
    * Finds the body's byte offset by adding each line's length plus 2 for the CRLF that readLine
    * strips. For "200\r\ns=2\r\n\r\nXYZ" it adds 5 for the status line, 5 for the header and 2 for
    * the blank line, so the body copy starts at byte 12. Character counts stand in for byte
    * counts, so the offset only lines up when header characters are one byte each and every line
    * ends in CRLF.
    */
   private static void extractBody(byte[] data) {
       ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
       BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
       String line;
       int bodyStart =0;
       // state pattern to extract body
       boolean statusLine = true;
       boolean headerRegion = false;
       try
       {
           while ((line = reader.readLine()) != null) {
               // The first line is always taken as the status line, even when it is blank.
               if (statusLine) {
                   bodyStart += line.length() + 2;
                   // status line already done
                   statusLine = false;
                   headerRegion = true;
                   continue;
               } else if (headerRegion){
                   // extract header region
                   if (!TextUtils.isEmpty(line.trim())) {
                       bodyStart += 2 ;
                       bodyStart += line.length();
                   }
               }

               // The first blank or whitespace-only line ends the header; if none appears, the
               // thread-local stays null.
               if (TextUtils.isEmpty(line.trim())) {
                   bodyStart += 2;
                   // An offset past the end gives a negative size, whose exception the empty catch
                   // swallows, leaving the body unset.
                   byte[] tmp = new byte[data.length - bodyStart];
                   System.arraycopy(data, bodyStart, tmp, 0, (data.length - bodyStart));
                   bodyHolder.set(tmp);
                   break;
               }
           }
       } catch (Exception e) {
       } finally {
           try {
               reader.close();
           } catch (IOException e) {
           }
       }
    }

    public static ACDSAck parse(String content) {
        // Splits at blank lines; only the text before the second blank line becomes the body.
        String[] bodyList = content.split("\\r\\n\\r\\n");
        // Content of only "\r\n\r\n" splits into no elements at all.
        if (bodyList.length < 1) {
            return PROTOCOL_ERROR;
        }
        String header = bodyList[0];
        String[] headerItem = header.split("\\r\\n");
        if (headerItem.length < 1) {
            return PROTOCOL_ERROR;
        }
        String statusLine = headerItem[0];
        // isDigitsOnly is true for "", hence the explicit check; a line like "HTTP/1.1 200" is
        // rejected.
        if ("".equals(statusLine) ||
                !TextUtils.isDigitsOnly(statusLine)) {
            return PROTOCOL_ERROR;
        }
        int httpcode = Integer.parseInt(statusLine);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        for (int i = 1; i < headerItem.length; i++) {
            // Each header must be exactly key=value; "a=b=c" or a line without "=" makes the whole
            // response a PROTOCOL_ERROR.
            String[] item = headerItem[i].split("=");
            if (item.length != 2) {
                return PROTOCOL_ERROR;
            }
            headerMap.put(item[0], item[1]);
        }
        String body = "";
        if (bodyList.length > 1) {
            body = bodyList[1];
        }

        String msgType;
        String sType;
        // get msgtype
        msgType = headerMap.get("msgType");
        sType = headerMap.get("s");
        // Entered when s is "2" or "3" or msgType is non-empty; everything else falls through to
        // PROTOCOL_ERROR.
        if ((sType != null && sType.equals("2")) ||
                (sType != null && sType.equals("3")) ||
                (msgType != null && !msgType.equals(""))) {
            // 非msgpack 解析
            if (ACDSConstants.getMessageTypeByString(msgType) != MessageType.ack
                    && !"2".equals(headerMap.get("s"))
                    && !"3".equals(headerMap.get("s"))) {

                if (ACDSConstants.getMessageTypeByString(msgType) == MessageType.updateLog) {
                    UpdateLog updateLogAck = new UpdateLog(httpcode, headerMap, body);
                    return updateLogAck;
                } else if (ACDSConstants.getMessageTypeByString(msgType) == MessageType.deviceInfo) {
                    DeviceInfo deviceInfoAck = new DeviceInfo(httpcode, headerMap, body);
                    return deviceInfoAck;
                } else if (ACDSConstants.getMessageTypeByString(msgType) == MessageType.batchTqlAck) {
                    BatchTql batchTql = new BatchTql(httpcode, headerMap, body);
                    return batchTql;
                }

                // Any other such msgType gives null, not an error ack.
                return null;

            } else {
                // rpc 反序列 和 ACK 解析
                ACDSConstants.DownAckType type = ACDSConstants.getDownAckTypeByString(headerMap.get("type"));

                if (type == null) {
                    return null;
                }

                switch (type) {
                    case SyncDataAck:
                        SyncDataAck syncDataAck = new SyncDataAck(httpcode, headerMap, body);
                        return syncDataAck;
                    case SubscribeAck:
                        SubscribeAck subscribeAck = new SubscribeAck(httpcode, headerMap, body);

                        return subscribeAck;
                    case SdkUpdateAck:
                        SdkUpdtateAck sdkUpdateAck = new SdkUpdtateAck(httpcode, headerMap, body);
                        return sdkUpdateAck;
                    case InitBizDataAck:

                        InitBizDataAck initBizDataAck = new InitBizDataAck(httpcode, headerMap, body);
                        return initBizDataAck;
                    case TqlAck:
                        TqlAck tqlAck = new TqlAck(httpcode, headerMap, body);
                        return tqlAck;
                    case RPCAck:
                        // 协议，序列化
                        if ("2".equals(headerMap.get("s"))
                                || "3".equals(headerMap.get("s")) ) {
                            // msgpack bodies come from the raw bytes saved by extractBody, not
                            // from the decoded body string.
                            return parseRpcMsgPack(httpcode, headerMap);
                        }
                        return new RPCAckForJson(httpcode, headerMap, body);
                    case BatchTql:
                        // A BatchTql type is read into a TqlAck.
                        TqlAck batchTqlAck = new TqlAck(httpcode, headerMap, body);
                        return batchTqlAck;
                    default:
                        AcdsLogger.debug("acdsmessage", "unknown response type{}", type);
                        return null;
                }
            }
        }

        return PROTOCOL_ERROR;
    }

    /**
     * Needs extractBody to have run on this thread; with no saved bytes the stream constructor
     * throws and null is returned.
     */
    private static ACDSAck parseRpcMsgPack(int httpcode, HashMap<String, String> headerMap) {
        ACDSAck rpcAck = null;
        try {
            Class<RPCAckForMsgPack> ackClass = RPCAckForMsgPack.class;
            byte[] body = bodyHolder.get();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(body);
            com.laiwang.idl.ObjectReader innerUnpacker = new com.laiwang.idl.ObjectReader(new com.laiwang.idl.msgpacklite.unpacker.StreamUnpacker(inputStream, body.length));

            RPCAckForMsgPack rpcack = (RPCAckForMsgPack)TypeCaster.cast(ackClass, innerUnpacker.readObject());
            rpcAck = rpcack;
            // The status comes from the text status line.
            rpcack.statusCode = httpcode;

            rpcack.extractHeaderInfo(headerMap);

            AcdsLogger.debug("acdsmessage", "rpc msgPack 下行 反序列body内容: {}", JSON.toJSONString(rpcack));
            rpcack.setHeaderValue();
        } catch (Throwable e) {
            // If a step after the cast throws, the partly filled ack is still returned; a failure
            // before the cast returns null.
            AcdsLogger.debug("rpc getRPCAckForMsgPack", "exception", e);
        }
        return rpcAck;
    }


}
