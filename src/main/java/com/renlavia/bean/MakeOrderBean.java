/*
 * Bundles lists of OrderAddressBean, OrderOBean and OrderTicketBean with four scalar values;
 * setters keep the caller's lists without copying, and each list reads null until set.
 */
package com.renlavia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes each list and its elements too, so every list and element must be
 * serializable or writing throws NotSerializableException; OrderAddressBean and OrderTicketBean
 * both are.
 */
public class MakeOrderBean implements Serializable{
	private List<OrderAddressBean> address;
	private List<OrderOBean> order;
	private String all;
	private String tkts;
	private int state;
	private String agentID;
	private List<OrderTicketBean> tickets;
	
	public List<OrderAddressBean> getAddress() {
		return address;
	}
	public void setAddress(List<OrderAddressBean> address) {
		this.address = address;
	}
	public List<OrderOBean> getOrder() {
		return order;
	}
	public void setOrder(List<OrderOBean> order) {
		this.order = order;
	}
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public String getTkts() {
		return tkts;
	}
	public void setTkts(String tkts) {
		this.tkts = tkts;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	public String getAgentID() {
		return agentID;
	}
	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}
	public List<OrderTicketBean> getTickets() {
		return tickets;
	}
	public void setTickets(List<OrderTicketBean> tickets) {
		this.tickets = tickets;
	}
	
}
