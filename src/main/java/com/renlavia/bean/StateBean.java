/*
 * Receives a reply's status and a stu_token string; EditorItemDialog parses replies into it with
 * Gson and acts only when getState() returns 1.
 */
package com.renlavia.bean;

/**
 * 网络返回成功或者是失败的状态信息封装
 */
public class StateBean {

    private int state;      // 1 成功， 0 失败
    private String stu_token;

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getStu_token() {
        return stu_token;
    }
    public void setStu_token(String stu_token) {
        this.stu_token = stu_token;
    }
}
