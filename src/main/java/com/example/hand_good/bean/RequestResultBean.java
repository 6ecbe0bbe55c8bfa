/*
 * Gson parses data into generic maps and lists, which CommonUtils.objectToclass can turn into a
 * typed bean.
 */
package com.example.hand_good.bean;

/** Every answer of the backend; a failing answer carries an empty list as data. */
public class RequestResultBean {

	private int code;
	private String message;
	private Object data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
