/*
 * Holds one entry of a FoodsTypeBean list: eight values with plain accessors, stored as passed
 * with no validation.
 */
package com.renlavia.bean;

public class FoodsBean {
	private String ap_proid;
	/**
	 * ap_stock is an int while ap_num is a String, so only ap_stock can be compared numerically
	 * without parsing.
	 */
	private int ap_stock;
	private String ap_num;
	private String pro_name;
	private String pro_pic;
	/**
	 * Both prices are Strings, so arithmetic needs parsing first, e.g. "3.50" to 3.5.
	 */
	private String pro_price;
	private String pro_saleprice;
	/**
	 * buy_number reads 0 until a caller sets it, and nothing here checks it against ap_stock.
	 */
	private int buy_number;

	public String getAp_proid() {
		return ap_proid;
	}

	public void setAp_proid(String ap_proid) {
		this.ap_proid = ap_proid;
	}

	public int getAp_stock() {
		return ap_stock;
	}

	public void setAp_stock(int ap_stock) {
		this.ap_stock = ap_stock;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_pic() {
		return pro_pic;
	}

	public void setPro_pic(String pro_pic) {
		this.pro_pic = pro_pic;
	}

	public String getAp_num() {
		return ap_num;
	}

	public void setAp_num(String ap_num) {
		this.ap_num = ap_num;
	}

	public String getPro_saleprice() {
		return pro_saleprice;
	}

	public void setPro_saleprice(String pro_saleprice) {
		this.pro_saleprice = pro_saleprice;
	}

	public String getPro_price() {
		return pro_price;
	}

	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}

	public int getBuy_number() {
		return buy_number;
	}

	public void setBuy_number(int buy_number) {
		this.buy_number = buy_number;
	}

}
