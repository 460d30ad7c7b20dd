package com.taobao.acds.network.protocol.down;

import java.io.Serializable;

/**
 * Data of one batch-TQL result: a JSON text.
 */
public class DataEntry implements Serializable {
    public String value;
}
