/*
 * Holds four String values with plain accessors, each null until set.
 */
package com.renlavia.bean;

public class LocationSchoolBean {
	private String sch_id;

	private String sch_name;

	/**
	 * distance is a String, so sorting by it needs parsing first; as text, "10" sorts before "9".
	 */
	private String distance;

	private String EnSchid;

	public String getSch_name() {
		return sch_name;
	}

	public void setSch_name(String sch_name) {
		this.sch_name = sch_name;
	}

	public String getSch_id() {
		return sch_id;
	}

	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getEnSchid() {
		return EnSchid;
	}

	public void setEnSchid(String enSchid) {
		EnSchid = enSchid;
	}

}
