/*
 * Serializable expiry setting: type holds an ExpireType code (DATE = 1, HOUR = 0) and time holds
 * the amount; @AllArgsConstructor takes (type, time) in field order.
 */
package com.taobao.need.acds.item.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 *
 * 时间类型
 *
*/
@Data
@AllArgsConstructor
public class ItemExpireDate
    implements Serializable
{
    private static final long serialVersionUID = -2728218182008768986L;

    /**
     * 天时分类型
     */
    public interface ExpireType
    {
        /**
         * 年月日
         */
        public int DATE = 1;
        /**
         * 自发货开始时间
         */
        public int HOUR = 0;
    }

    /**
     * 日期类型
     */
    private int type;
    /**
     * 时间
     */
    private int time;

}
