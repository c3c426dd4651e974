/*
 * One campus with its buildings; DormitoryAdapter shows the campus name in each row.
 */
package com.renlavia.bean;

import java.util.List;

/**
 * 校区及其楼栋列表
 */
public class ZoneHouseBean {
	private String zonename;
	private List<HouseBean> houses;

	public String getZonename() {
		return zonename;
	}
	public List<HouseBean> getHouses() {
		return houses;
	}
}
