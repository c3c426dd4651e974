/*
 * Holds one entry of OrderDetailBean's state list: four Strings and an int state, stored as
 * passed.
 */
package com.renlavia.bean;

public class OrderStateBean {
	private String op;
	private String opdes;
	private int state;
	private String usertype;
	/**
	 * otime is raw text, so sorting the list by it compares strings, not parsed times.
	 */
	private String otime;

	public String getOtime() {
		return otime;
	}

	public void setOtime(String otime) {
		this.otime = otime;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getOpdes() {
		return opdes;
	}

	public void setOpdes(String opdes) {
		this.opdes = opdes;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
