/*
 * Holds seven String values with plain accessors, all null until set; nothing here parses them or
 * relates one to another.
 */
package com.renlavia.bean;

public class FeedBackDetailBean {
	private String fb_fedid;
	private String fb_content;
	/**
	 * fb_state is a String, unlike the int state fields of the other beans, so comparing it needs
	 * equals rather than ==.
	 */
	private String fb_state;
	private String fb_reply;
	/**
	 * fb_strtime and fb_endtime are kept as raw text; no date parsing is done and no order between
	 * them is enforced.
	 */
	private String fb_strtime;
	private String fb_endtime;
	private String fb_type;
	public String getFb_fedid() {
		return fb_fedid;
	}
	public void setFb_fedid(String fb_fedid) {
		this.fb_fedid = fb_fedid;
	}
	public String getFb_type() {
		return fb_type;
	}
	public void setFb_type(String fb_type) {
		this.fb_type = fb_type;
	}
	public String getFb_content() {
		return fb_content;
	}
	public void setFb_content(String fb_content) {
		this.fb_content = fb_content;
	}
	public String getFb_state() {
		return fb_state;
	}
	public void setFb_state(String fb_state) {
		this.fb_state = fb_state;
	}
	public String getFb_reply() {
		return fb_reply;
	}
	public void setFb_reply(String fb_reply) {
		this.fb_reply = fb_reply;
	}
	public String getFb_strtime() {
		return fb_strtime;
	}
	public void setFb_strtime(String fb_strtime) {
		this.fb_strtime = fb_strtime;
	}
	public String getFb_endtime() {
		return fb_endtime;
	}
	public void setFb_endtime(String fb_endtime) {
		this.fb_endtime = fb_endtime;
	}

}
