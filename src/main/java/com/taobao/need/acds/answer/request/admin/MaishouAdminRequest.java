/*
 * Admin query with Lombok accessors; callSuper = false makes equals and hashCode compare only
 * type, date and sortType.
 */
package com.taobao.need.acds.answer.request.admin;

import com.taobao.need.acds.answer.request.AbsAnswerRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MaishouAdminRequest extends AbsAnswerRequest{ 
	private static final long serialVersionUID = 8386734552612287338L;
	private int type;
    /**
     * Starts at 30 unless the caller sets another value.
     */
    private int date=30;
    private int sortType;



}
