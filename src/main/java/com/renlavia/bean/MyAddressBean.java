/*
 * Address list reply; AddressManagerActivity treats state 1 as success and uses the first address.
 */
package com.renlavia.bean;

import java.util.List;

/**
 * 配送地址列表的返回数据
 */
public class MyAddressBean {
	private int state;
	private List<OrderAddressBean> address;

	public int getState() {
		return state;
	}
	public List<OrderAddressBean> getAddress() {
		return address;
	}
}
