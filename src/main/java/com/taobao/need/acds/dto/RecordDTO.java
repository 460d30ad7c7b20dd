/*
 * Serializable holder pairing a Long record id with a String price.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class RecordDTO implements Serializable {
    private static final long serialVersionUID = 317670896874257871L;

    Long recordId;

    String price;
}
