/*
 * Holds an int state and a String fund behind plain accessors; unset, they read 0 and null.
 */
package com.renlavia.bean;

public class CheckBean {
	private int state;
	private String fund;
	public String getFund() {
		return fund;
	}
	public void setFund(String fund) {
		this.fund = fund;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
