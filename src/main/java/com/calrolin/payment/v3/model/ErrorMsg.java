package com.calrolin.payment.v3.model;

/**
 * An error for the game: its code (the server's error_code, or the SDK's own such as "-1"), its
 * message, and its type (0, or 101 for registering, 102 for logging in).
 */
public class ErrorMsg {
	private String code;
	private String message;
	private int type;

	public ErrorMsg() {
	}

	public ErrorMsg(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public ErrorMsg(String code, String message, int type) {
		this(code, message);
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(int type) {
		this.type = type;
	}
}
