/*
 * Lombok-backed reply carrying a success flag, a message, an error code and an activity.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.dto.ActivityDTO;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActivityResponse implements Serializable{


	private static final long serialVersionUID = 939147602270985220L;

	/**
	 * Lombok names this boolean's accessors isSuccess() and setSuccess().
	 */
	boolean isSuccess;
	String resultMessage;
    String errorCode;
	ActivityDTO activityDTO;
}
