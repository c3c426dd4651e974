/*
 * SMS-code reply; ApplyOnlineActivity treats state 1 as sent.
 */
package com.renlavia.bean;

/**
 * 短信验证码请求的返回状态
 */
public class CodeBean {
	private int state;

	public int getState() {
		return state;
	}
}
