/*
 * Holds seven values with plain accessors; no setter validates or converts, so each value is
 * stored exactly as passed.
 */
package com.renlavia.bean;

public class CouponBean {
	private String tk_id;
	/**
	 * tk_bace and tk_sum are float, so amounts carry binary rounding, e.g. 0.1f is stored as about
	 * 0.10000000149; OrderTicketBean keeps the same names as Strings.
	 */
	private float tk_bace;
	private int diff;
	private String tk_endtime;
	/**
	 * tk_state and diff are ints that read 0 until set, so an unset value looks the same as 0.
	 */
	private int tk_state;
	private float tk_sum;
	private String tktype;
	
	public String getTktype() {
		return tktype;
	}
	public void setTktype(String tktype) {
		this.tktype = tktype;
	}
	public float getTk_sum() {
		return tk_sum;
	}
	public void setTk_sum(float tk_sum) {
		this.tk_sum = tk_sum;
	}
	public int getTk_state() {
		return tk_state;
	}
	public void setTk_state(int tk_state) {
		this.tk_state = tk_state;
	}
	public String getTk_endtime() {
		return tk_endtime;
	}
	public void setTk_endtime(String tk_endtime) {
		this.tk_endtime = tk_endtime;
	}
	public int getDiff() {
		return diff;
	}
	public void setDiff(int diff) {
		this.diff = diff;
	}
	public String getTk_id() {
		return tk_id;
	}
	public void setTk_id(String tk_id) {
		this.tk_id = tk_id;
	}
	public float getTk_bace() {
		return tk_bace;
	}
	public void setTk_bace(float tk_bace) {
		this.tk_bace = tk_bace;
	}
	
	
}
