/*
 * Write-only holder for one cart item: setters fill the product id, name and quantity, all as
 * strings, and no getter reads them back.
 */
package com.renlavia.bean;

/**
 * 购物车提交的商品：pro 商品id，name 名称，num 数量
 */
public class CasherBean {
	private String pro;
	private String name;
	private String num;

	public void setPro(String pro) {
		this.pro = pro;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
