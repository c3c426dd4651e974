/*
 * Wraps an int state with a list of CouponBean; setTickets keeps the caller's list itself, and
 * getTickets returns null until set.
 */
package com.renlavia.bean;

import java.util.List;

public class CouponStateBean {
	private int state;
	private List<CouponBean> tickets;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public List<CouponBean> getTickets() {
		return tickets;
	}
	public void setTickets(List<CouponBean> tickets) {
		this.tickets = tickets;
	}
	
	
}
