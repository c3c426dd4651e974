/*
 * One ordered product, Serializable, with getters only for name, quantity and subtotal, all kept
 * as strings.
 */
package com.renlavia.bean;

import java.io.Serializable;

/**
 * 订单中的商品：pro 商品id，name 名称，num 数量，alls 小计
 */
public class OrderOBean implements Serializable {
	private String pro;
	private String name;
	private String num;
	private String alls;

	public String getName() {
		return name;
	}
	public String getNum() {
		return num;
	}
	public String getAlls() {
		return alls;
	}
}
