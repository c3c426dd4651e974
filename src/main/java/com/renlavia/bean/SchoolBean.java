/*
 * Holds the sch_id, sch_name and EnSchid strings with plain accessors and is Serializable.
 */
package com.renlavia.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {
	
	
	private String sch_id;
    private String sch_name;
    /**
     * Declared with a capital E, unlike the snake_case fields beside it; setEnSchid assigns it
     * from a lowercase-e parameter.
     */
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
	public String getEnSchid() {
		return EnSchid;
	}
	public void setEnSchid(String enSchid) {
		this.EnSchid = enSchid;
	}
	
}
