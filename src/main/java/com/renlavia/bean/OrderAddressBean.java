/*
 * Holds thirteen String values with plain accessors, all null until set; it implements
 * Serializable, and since every field is a String it serializes without extra requirements.
 */
package com.renlavia.bean;

import java.io.Serializable;

public class OrderAddressBean implements Serializable {
	/**
	 * MakeOrderBean keeps these in its address list, so this class must stay serializable for a
	 * MakeOrderBean to serialize.
	 */
	private String adr_id;
	private String adr_name;
	private String adr_phone;
	private String adr_keyadr;
	private String adr_room;
	private String sch_name;
	private String zone_name;
	/**
	 * sch_id and EnSchid are independent fields; setting one leaves the other as it was.
	 */
	private String sch_id;
	private String adr_hseid;
	private String hs_name;
	private String hs_wstate;
	/**
	 * JavaBeans introspection exposes the capitalised EnHsid and EnSchid fields as properties
	 * enHsid and enSchid, while field-based tools see the capitalised names, so renaming either
	 * side changes the external name.
	 */
	private String EnHsid;
	private String EnSchid;

	public String getAdr_id() {
		return adr_id;
	}

	public void setAdr_id(String adr_id) {
		this.adr_id = adr_id;
	}

	public String getAdr_name() {
		return adr_name;
	}

	public void setAdr_name(String adr_name) {
		this.adr_name = adr_name;
	}

	public String getAdr_phone() {
		return adr_phone;
	}

	public void setAdr_phone(String adr_phone) {
		this.adr_phone = adr_phone;
	}

	public String getAdr_keyadr() {
		return adr_keyadr;
	}

	public void setAdr_keyadr(String adr_keyadr) {
		this.adr_keyadr = adr_keyadr;
	}

	public String getAdr_room() {
		return adr_room;
	}

	public void setAdr_room(String adr_room) {
		this.adr_room = adr_room;
	}

	public String getSch_name() {
		return sch_name;
	}

	public void setSch_name(String sch_name) {
		this.sch_name = sch_name;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getSch_id() {
		return sch_id;
	}

	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}

	public String getAdr_hseid() {
		return adr_hseid;
	}

	public void setAdr_hseid(String adr_hseid) {
		this.adr_hseid = adr_hseid;
	}

	public String getHs_name() {
		return hs_name;
	}

	public void setHs_name(String hs_name) {
		this.hs_name = hs_name;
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

	public String getEnSchid() {
		return EnSchid;
	}

	public void setEnSchid(String enSchid) {
		EnSchid = enSchid;
	}

}
