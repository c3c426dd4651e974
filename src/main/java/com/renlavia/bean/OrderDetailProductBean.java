/*
 * Holds three String values, op_num, op_price and op_proname, for one entry of OrderDetailBean's
 * pros list; any arithmetic on op_num or op_price needs parsing first.
 */
package com.renlavia.bean;

public class OrderDetailProductBean {
	private String op_num;

	private String op_price;

	private String op_proname;

	public String getOp_num() {
		return op_num;
	}

	public void setOp_num(String op_num) {
		this.op_num = op_num;
	}

	public String getOp_price() {
		return op_price;
	}

	public void setOp_price(String op_price) {
		this.op_price = op_price;
	}

	public String getOp_proname() {
		return op_proname;
	}

	public void setOp_proname(String op_proname) {
		this.op_proname = op_proname;
	}

}
