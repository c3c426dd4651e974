/*
 * Holds six String values with plain accessors and is Serializable, so it can sit in
 * MakeOrderBean's tickets list when that object is serialized.
 */
package com.renlavia.bean;

import java.io.Serializable;

public class OrderTicketBean implements Serializable{
	private String tk_id;
	/**
	 * tk_bace, diff and tk_sum are Strings here, while CouponBean keeps them as float, int and
	 * float, so moving values between the two needs parsing or formatting.
	 */
	private String tk_bace;
	private String diff;
	private String tktype;
	private String tk_endtime;
	private String tk_sum;
	public String getTk_bace() {
		return tk_bace;
	}
	public void setTk_bace(String tk_bace) {
		this.tk_bace = tk_bace;
	}
	public String getTktype() {
		return tktype;
	}
	public void setTktype(String tktype) {
		this.tktype = tktype;
	}
	public String getTk_sum() {
		return tk_sum;
	}
	public void setTk_sum(String tk_sum) {
		this.tk_sum = tk_sum;
	}
	public String getTk_endtime() {
		return tk_endtime;
	}
	public void setTk_endtime(String tk_endtime) {
		this.tk_endtime = tk_endtime;
	}
	public String getDiff() {
		return diff;
	}
	public void setDiff(String diff) {
		this.diff = diff;
	}
	public String getTk_id() {
		return tk_id;
	}
	public void setTk_id(String tk_id) {
		this.tk_id = tk_id;
	}
	
	
}
