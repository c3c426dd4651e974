/*
 * Wraps the order detail object returned for the order detail view.
 */
package com.renlavia.bean;

/**
 * 订单详情的返回数据
 */
public class OrderXmlBean {
	private OrderDetailBean orderDetail;

	public OrderDetailBean getOrderDetail() {
		return orderDetail;
	}
}
