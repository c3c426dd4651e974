/*
 * One page of the order list, wrapping its order entries.
 */
package com.renlavia.bean;

import java.util.List;

/**
 * 我的订单分页数据
 */
public class MyOrderListBean {
	private List<MyOrderBean> order;

	public List<MyOrderBean> getOrder() {
		return order;
	}
}
