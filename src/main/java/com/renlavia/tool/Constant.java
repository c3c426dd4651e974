/*
 * Maps integer order-state and payment-method codes to their Chinese display labels; any code
 * outside the listed cases gives an empty string, never null.
 */
package com.renlavia.tool;

/**
 * 订单状态和支付方式的显示文字
 */
public class Constant {

	/**
	 * 订单状态
	 */
	public static String orderState(int ordState) {
		switch (ordState) {
		case 0:
			return "待付款";
		case 1:
			return "待配送";
		case 2:
			return "配送中";
		case 3:
			return "已取消";
		case 4:
			return "已完成";
		default:
			return "";
		}
	}

	/**
	 * 支付方式
	 */
	public static String orderPlay(int pay) {
		switch (pay) {
		case 0:
			return "微信";
		case 1:
			return "货到付款";
		case 2:
			return "支付宝";
		default:
			return "";
		}
	}
}
