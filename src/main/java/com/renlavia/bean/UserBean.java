/*
 * Holds one user's profile and account values as plain fields with unchecked getters and setters,
 * and is Serializable. EditorItemDialog reads stu_id from the shared MainActivity.user instance to
 * build its requests, and after a reply with state 1 it writes the new stu_nickname or stu_gender
 * back into that instance. The int fields state, stu_point and tickNum read 0 until set, and the
 * String fields read null.
 */
package com.renlavia.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String stu_id;
    private String pwd;
    private int state;
    private String stu_gender;
    private String stu_pic;
    private String stu_nickname;
    private String stu_phone;
    /**
     * stu_fund is a String while stu_point is an int, so the two need different handling when
     * shown or compared.
     */
    private String stu_fund;
    private int stu_point;
    private int tickNum;

    /**
     * EnStuid keeps a capital E, unlike the other fields, and its setter takes a lowercase enStuid
     * parameter.
     */
    private String EnStuid;
    /**
     * StateBean declares a field with the same name, stu_token.
     */
    private String stu_token;

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getStu_nickname() {
        return stu_nickname;
    }
    public void setStu_nickname(String stu_nickname) {
        this.stu_nickname = stu_nickname;
    }
    public String getStu_pic() {
        return stu_pic;
    }

    public void setStu_pic(String stu_pic) {
        this.stu_pic = stu_pic;
    }
    public String getStu_phone() {
        return stu_phone;
    }
    public void setStu_phone(String stu_phone) {
        this.stu_phone = stu_phone;
    }
    public String getStu_fund() {
        return stu_fund;
    }
    public void setStu_fund(String stu_fund) {
        this.stu_fund = stu_fund;
    }
    public String getStu_gender() {
        return stu_gender;
    }
    public void setStu_gender(String stu_gender) {
        this.stu_gender = stu_gender;
    }
    public String getStu_id() {
        return stu_id;
    }
    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
    public String getPwd() {
        return pwd;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    
	public int getTickNum() {
		return tickNum;
	}
	public void setTickNum(int tickNum) {
		this.tickNum = tickNum;
	}
	public int getStu_point() {
		return stu_point;
	}
	public void setStu_point(int stu_point) {
		this.stu_point = stu_point;
	}
	public String getStu_token() {
		return stu_token;
	}
	public void setStu_token(String stu_token) {
		this.stu_token = stu_token;
	}
	public String getEnStuid() {
		return EnStuid;
	}
	public void setEnStuid(String enStuid) {
		this.EnStuid = enStuid;
	}
}
