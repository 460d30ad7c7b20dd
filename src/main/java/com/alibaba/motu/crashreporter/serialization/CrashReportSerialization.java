/*
 * Turns the public resultMap into bytes with standard Java object serialization, writing the whole
 * map through an ObjectOutputStream into an in-memory buffer; callers fill the map first, then
 * call serialize.
 */
package com.alibaba.motu.crashreporter.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CrashReportSerialization {


    //--------------------------------------------
    public Map<String, Object> resultMap = new HashMap<String, Object>();


    /**
     * 将resultMap序列化为字节数组, map为空或序列化失败时返回null
     * @return
     */
    public byte[] serialize() {
        byte[] result = null;
        if(resultMap != null && resultMap.size() > 0) {
            try {
                result = serializeMap(resultMap);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private byte[] serializeMap(Map map) {
        byte[] result = null;
        try {
            ByteArrayOutputStream baos  = new ByteArrayOutputStream();
            ObjectOutputStream  oos  = new ObjectOutputStream(baos);
            // A key or value that is not Serializable raises NotSerializableException, which is an
            // IOException, so the method returns null.
            oos.writeObject(map);
            oos.close();
            baos.close();
            // Taken after close so that all buffered object data has been flushed into the byte
            // buffer.
            result = baos.toByteArray();
        } catch (IOException e) {
        }
        return result;
    }

}
