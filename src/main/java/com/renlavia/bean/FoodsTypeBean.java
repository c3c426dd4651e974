/*
 * Groups a list of FoodsBean under one TypeName; setPros stores the caller's list itself, and
 * getPros returns null until set.
 */
package com.renlavia.bean;

import java.util.List;

public class FoodsTypeBean {
	private String TypeName;

	private List<FoodsBean> Pros;

	public List<FoodsBean> getPros() {
		return Pros;
	}

	public void setPros(List<FoodsBean> pros) {
		Pros = pros;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

}
