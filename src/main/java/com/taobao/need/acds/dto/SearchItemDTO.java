/*
 * Serializable item holder with a primitive long id that defaults to 0, plus picture path, name
 * and title.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class SearchItemDTO implements Serializable {

    private static final long serialVersionUID = 8871078861102566355L;

    long item_id;

    String pic_path;

    String name;

    String title;

}
