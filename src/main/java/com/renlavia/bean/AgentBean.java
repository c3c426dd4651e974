/*
 * Holds seven values, six Strings and the int state, behind paired getters and setters; nothing is
 * computed or checked, so every setter stores its argument as given, null included.
 */
package com.renlavia.bean;

public class AgentBean {
	private String hs_name;
	private String zone_name;
	private String sch_name;
	private String agt_notice;
	/**
	 * The only numeric field: it reads 0 until setState is called, while every String field reads
	 * null until set.
	 */
	private int state;
	private String agt_id;
	private String notice_head;
	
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
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getAgt_id() {
		return agt_id;
	}
	public void setAgt_id(String agt_id) {
		this.agt_id = agt_id;
	}
	public String getNotice_head() {
		return notice_head;
	}
	public void setNotice_head(String notice_head) {
		this.notice_head = notice_head;
	}
	
	
	
}
