/*
 * Groups an int state with a list of ProductBean orders and a list of UserBean students, each
 * behind a plain getter and setter.
 */
package com.renlavia.bean;

import java.io.Serializable;
import java.util.List;

public class ProductOrderDetailBean implements Serializable {

    private int state;
    /**
     * The setters keep the list reference they are given, and both lists stay null until set.
     */
    private List<ProductBean> order;
    private List<UserBean> student;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ProductBean> getOrder() {
        return order;
    }

    public void setOrder(List<ProductBean> order) {
        this.order = order;
    }

    public List<UserBean> getStudent() {
        return student;
    }

    public void setStudent(List<UserBean> student) {
        this.student = student;
    }
}
