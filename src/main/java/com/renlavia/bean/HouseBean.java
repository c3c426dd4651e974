/*
 * Holds seven values with plain accessors and implements Serializable, which needs no extra code
 * because every field is a String or an int.
 */
package com.renlavia.bean;

import java.io.Serializable;

public class HouseBean implements Serializable{
	private String hs_id;
	private String hs_name;
	private String hs_timestart;
	private String hs_timeend;
	private int state;
	private String hs_wstate;
	/**
	 * The field name starts with a capital, but JavaBeans introspection of getEnHsid and setEnHsid
	 * names the property enHsid, so tools binding by property and tools binding by field see
	 * different names.
	 */
	private String EnHsid;
	public String getHs_id() {
		return hs_id;
	}
	public void setHs_id(String hs_id) {
		this.hs_id = hs_id;
	}
	public String getHs_name() {
		return hs_name;
	}
	public void setHs_name(String hs_name) {
		this.hs_name = hs_name;
	}
	public String getHs_timestart() {
		return hs_timestart;
	}
	public void setHs_timestart(String hs_timestart) {
		this.hs_timestart = hs_timestart;
	}
	public String getHs_timeend() {
		return hs_timeend;
	}
	public void setHs_timeend(String hs_timeend) {
		this.hs_timeend = hs_timeend;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getHs_wstate() {
		return hs_wstate;
	}
	public void setHs_wstate(String hs_wstate) {
		this.hs_wstate = hs_wstate;
	}
	public String getEnHsid() {
		return EnHsid;
	}
	public void setEnHsid(String enHsid) {
		EnHsid = enHsid;
	}
	
	
}
