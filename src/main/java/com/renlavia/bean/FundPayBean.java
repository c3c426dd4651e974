/*
 * Balance-payment reply holding a state code, the subject text and the order id.
 */
package com.renlavia.bean;

/**
 * 余额支付的返回数据
 */
public class FundPayBean {
	private int state;
	private String subject;
	private String ordid;

	public int getState() {
		return state;
	}
	public String getSubject() {
		return subject;
	}
	public String getOrdid() {
		return ordid;
	}
}
