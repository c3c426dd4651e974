/*
 * Holds one record of twenty-four values, including a list of OrderDetailProductBean and a list of
 * OrderStateBean, behind plain accessors that store and return values as given.
 */
package com.renlavia.bean;

import java.util.List;

public class OrderDetailBean {
	private String hs;

	private String sn;

	private String tm;

	private String ph;

	private String rom;

	private String name;

	/**
	 * pay reads 0 until set; with orderstate, it is one of only two int fields here.
	 */
	private int pay;

	private String shop;

	private String zn;

	/**
	 * sum and all are Strings; nothing here relates them or checks that they agree, and arithmetic
	 * on them needs parsing first.
	 */
	private String sum;

	private String bzhu;

	private String all;

	/**
	 * setPros keeps the caller's list itself, so later changes to that list show through getPros;
	 * it is null until set.
	 */
	private List<OrderDetailProductBean> pros;

	/**
	 * sch and school are separate String fields with no link between them in this class.
	 */
	private String sch;

	/**
	 * Unlike the int state in the other beans, state here is a list of OrderStateBean and the int
	 * value is orderstate, so getState returns a List.
	 */
	private List<OrderStateBean> state;

	private int orderstate;

	private String agtqq;

	private String agtphone;

	private String act_des;

	private String act_count;

	private String hs_wstate;

	/**
	 * JavaBeans introspection exposes EnSchid and EnHsid as enSchid and enHsid, so property-based
	 * and field-based mapping see different names.
	 */
	private String EnSchid;
	
	private String EnHsid;
	
	private String school;

	public String getHs() {
		return hs;
	}

	public void setHs(String hs) {
		this.hs = hs;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public String getRom() {
		return rom;
	}

	public void setRom(String rom) {
		this.rom = rom;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getZn() {
		return zn;
	}

	public void setZn(String zn) {
		this.zn = zn;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getBzhu() {
		return bzhu;
	}

	public void setBzhu(String bzhu) {
		this.bzhu = bzhu;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getSch() {
		return sch;
	}

	public void setSch(String sch) {
		this.sch = sch;
	}

	public List<OrderDetailProductBean> getPros() {
		return pros;
	}

	public void setPros(List<OrderDetailProductBean> pros) {
		this.pros = pros;
	}

	public List<OrderStateBean> getState() {
		return state;
	}

	public void setState(List<OrderStateBean> state) {
		this.state = state;
	}

	public int getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(int orderstate) {
		this.orderstate = orderstate;
	}

	public String getAgtqq() {
		return agtqq;
	}

	public void setAgtqq(String agtqq) {
		this.agtqq = agtqq;
	}

	public String getAgtphone() {
		return agtphone;
	}

	public void setAgtphone(String agtphone) {
		this.agtphone = agtphone;
	}

	public String getAct_des() {
		return act_des;
	}

	public void setAct_des(String act_des) {
		this.act_des = act_des;
	}

	public String getAct_count() {
		return act_count;
	}

	public void setAct_count(String act_count) {
		this.act_count = act_count;
	}

	public String getHs_wstate() {
		return hs_wstate;
	}

	public void setHs_wstate(String hs_wstate) {
		this.hs_wstate = hs_wstate;
	}

	public String getEnSchid() {
		return EnSchid;
	}

	public void setEnSchid(String enSchid) {
		EnSchid = enSchid;
	}

	public String getEnHsid() {
		return EnHsid;
	}

	public void setEnHsid(String enHsid) {
		EnHsid = enHsid;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

}
