package com.calrolin.android.model;

/**
 * The outcome handed to the SDK's callbacks: a code and its text. Msg() is success.
 */
public class Msg {
	private static final int SUCCESS = 100;
	private int code;
	private String msg;

	public Msg() {
		this(SUCCESS, "Success");
	}

	public Msg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return code == SUCCESS;
	}
}
