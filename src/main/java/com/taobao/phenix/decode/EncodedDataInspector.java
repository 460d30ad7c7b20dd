package com.taobao.phenix.decode;

import com.taobao.phenix.b.EncodedData;

/**
 * Define how to handle instance of EncodedData before it is decoded.
 *
 * @see EncodedData
 *
 */
public interface EncodedDataInspector {
    /**
     * @param url which encoded data is indexed by
     * @param data instance of loaded encoded data
     * @return instance of EncodedData which should be decoded
     */
    EncodedData inspectEncodedData(String url, EncodedData data);
}
