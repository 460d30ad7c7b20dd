package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * The tag of an answer picture: what the item is, where it comes from and its price.
 */
@Data
public class AnswerTagDTO implements Serializable {
    private static final long serialVersionUID = -2671893018934480722L;
    private String name;
    private String brand;
    private String brandId;
    private String location;
    private String locationPic;
    private String category;
    private String pid;
    private String vid;
    private String price;
    private String originPrice;
}
