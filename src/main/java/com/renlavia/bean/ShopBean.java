/*
 * Holds agt_id, state and agt_notice together with sch_name, zone_name and hs_name, all as Strings
 * with plain accessors and no checks. Here state is a String, while StateBean and
 * ProductOrderDetailBean keep state as an int, so values from the two cannot be compared without
 * parsing.
 */
package com.renlavia.bean;

public class ShopBean {
	private String agt_id;
	private String state;
	private String agt_notice;
	private String sch_name;
	private String zone_name;
	private String hs_name;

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

	public String getAgt_notice() {
		return agt_notice;
	}

	public void setAgt_notice(String agt_notice) {
		this.agt_notice = agt_notice;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAgt_id() {
		return agt_id;
	}

	public void setAgt_id(String agt_id) {
		this.agt_id = agt_id;
	}
}
