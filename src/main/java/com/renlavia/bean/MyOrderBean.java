/*
 * Holds one row of seventeen values with plain accessors: ord_state and ord_pay are ints, and the
 * other fifteen are Strings stored as passed, with no parsing or checks.
 */
package com.renlavia.bean;

public class MyOrderBean {
	/**
	 * ord_no and ord_id are separate Strings; nothing here ties one to the other, so setting one
	 * leaves the other unchanged.
	 */
	private String ord_no;

	private String pic_url;

	private String pro_info;

	private String act_des;

	/**
	 * act_count is text, not a number, so adding or comparing it needs parsing first.
	 */
	private String act_count;

	/**
	 * ord_sum and ord_discount are both Strings and are never combined here; a caller doing
	 * arithmetic must parse them, e.g. "20.00" becomes 20.0.
	 */
	private String ord_sum;

	private String adr_room;

	private String hs_name;

	private String zone_name;

	private String sch_name;

	/**
	 * ord_time is raw text, so sorting by it compares strings, not times, unless the caller parses
	 * it.
	 */
	private String ord_time;

	/**
	 * ord_state and ord_pay read 0 until set, so a 0 cannot be told apart from an unset value.
	 */
	private int ord_state;

	private String ord_id;

	private String ord_discount;

	private int ord_pay;

	private String ord_stuid;

	private String ord_shopid;

	public String getOrd_shopid() {
		return ord_shopid;
	}

	public void setOrd_shopid(String ord_shopid) {
		this.ord_shopid = ord_shopid;
	}

	public String getOrd_stuid() {
		return ord_stuid;
	}

	public void setOrd_stuid(String ord_stuid) {
		this.ord_stuid = ord_stuid;
	}

	public int getOrd_pay() {
		return ord_pay;
	}

	public void setOrd_pay(int ord_pay) {
		this.ord_pay = ord_pay;
	}

	public String getOrd_id() {
		return ord_id;
	}

	public void setOrd_id(String ord_id) {
		this.ord_id = ord_id;
	}

	public String getOrd_discount() {
		return ord_discount;
	}

	public void setOrd_discount(String ord_discount) {
		this.ord_discount = ord_discount;
	}

	public String getOrd_time() {
		return ord_time;
	}

	public void setOrd_time(String ord_time) {
		this.ord_time = ord_time;
	}

	public int getOrd_state() {
		return ord_state;
	}

	public void setOrd_state(int ord_state) {
		this.ord_state = ord_state;
	}

	public String getAdr_room() {
		return adr_room;
	}

	public void setAdr_room(String adr_room) {
		this.adr_room = adr_room;
	}

	public String getHs_name() {
		return hs_name;
	}

	public void setHs_name(String hs_name) {
		this.hs_name = hs_name;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getSch_name() {
		return sch_name;
	}

	public void setSch_name(String sch_name) {
		this.sch_name = sch_name;
	}

	public String getOrd_no() {
		return ord_no;
	}

	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPro_info() {
		return pro_info;
	}

	public void setPro_info(String pro_info) {
		this.pro_info = pro_info;
	}

	public String getAct_des() {
		return act_des;
	}

	public void setAct_des(String act_des) {
		this.act_des = act_des;
	}

	public String getAct_count() {
		return act_count;
	}

	public void setAct_count(String act_count) {
		this.act_count = act_count;
	}

	public String getOrd_sum() {
		return ord_sum;
	}

	public void setOrd_sum(String ord_sum) {
		this.ord_sum = ord_sum;
	}

}
