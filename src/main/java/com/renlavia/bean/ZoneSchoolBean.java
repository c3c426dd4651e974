/*
 * One area with its schools; TerritoryItemAdapter shows the area name in each row.
 */
package com.renlavia.bean;

import java.util.List;

/**
 * 区域及其学校列表
 */
public class ZoneSchoolBean {
	private String zonename;
	private List<SchoolBean> sch;

	public String getZonename() {
		return zonename;
	}
	public List<SchoolBean> getSch() {
		return sch;
	}
}
