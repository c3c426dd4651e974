/*
 * Carries one entry of a product order list as plain fields with matching getters and setters and
 * no logic of its own. It implements Serializable, and ProductOrderDetailBean holds a list of it
 * beside an int state and a list of UserBean. No setter checks or converts anything, so a stored
 * string comes back unchanged, and String fields never set read back as null.
 */
package com.renlavia.bean;

import java.io.Serializable;

/**
 * 商品列表订单项
 */
public class ProductBean implements Serializable {

    /**
     * Apart from ord_pay and ord_act, every ord_ field is a String, so any numeric or time value
     * kept here reaches the caller as text and must be parsed there.
     */
    private String ord_id;
    private String ord_sum;
    private String ord_discount;
    private String ord_no;
    /**
     * One of only two int fields; it reads 0 when never set, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int ord_pay;
    private String ord_state;
    private String ord_instruction;
    private String ord_time;
    /**
     * The adr_ fields and the hs_name, sch_name and zone_name below them are plain Strings;
     * ShopBean declares hs_name, sch_name and zone_name under the same names.
     */
    private String adr_name;
    private String adr_phone;
    private String adr_room;
    private String hs_name;
    private String sch_name;
    private String zone_name;
    /**
     * act_count, act_des and ord_act are declared together, but their accessors sit at the end of
     * the class, with act_count's last.
     */
    private String act_count;
    private String act_des;
    private int ord_act;
    public String getOrd_id() {
        return ord_id;
    }
    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }
    public String getOrd_sum() {
        return ord_sum;
    }
    public void setOrd_sum(String ord_sum) {
        this.ord_sum = ord_sum;
    }
    public String getOrd_discount() {
        return ord_discount;
    }
    public void setOrd_discount(String ord_discount) {
        this.ord_discount = ord_discount;
    }
    public String getOrd_no() {
        return ord_no;
    }
    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }
    public int getOrd_pay() {
        return ord_pay;
    }
    public void setOrd_pay(int ord_pay) {
        this.ord_pay = ord_pay;
    }
    public String getOrd_state() {
        return ord_state;
    }
    public void setOrd_state(String ord_state) {
        this.ord_state = ord_state;
    }
    public String getOrd_instruction() {
        return ord_instruction;
    }
    public void setOrd_instruction(String ord_instruction) {
        this.ord_instruction = ord_instruction;
    }
    public String getOrd_time() {
        return ord_time;
    }
    public void setOrd_time(String ord_time) {
        this.ord_time = ord_time;
    }
    public String getAdr_name() {
        return adr_name;
    }
    public void setAdr_name(String adr_name) {
        this.adr_name = adr_name;
    }
    public String getAdr_phone() {
        return adr_phone;
    }
    public void setAdr_phone(String adr_phone) {
        this.adr_phone = adr_phone;
    }
    public String getAdr_room() {
        return adr_room;
    }
    public void setAdr_room(String adr_room) {
        this.adr_room = adr_room;
    }
    public String getHs_name() {
        return hs_name;
    }
    public void setHs_name(String hs_name) {
        this.hs_name = hs_name;
    }
    public String getSch_name() {
        return sch_name;
    }
    public void setSch_name(String sch_name) {
        this.sch_name = sch_name;
    }
    public String getZone_name() {
        return zone_name;
    }
    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }
    public int getOrd_act() {
        return ord_act;
    }
    public void setOrd_act(int ord_act) {
        this.ord_act = ord_act;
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
}
