/*
 * Combines two int values, state and wash, with a list of ImageInfoBean; setWebMap keeps the
 * caller's list, and getWebMap returns null until set.
 */
package com.renlavia.bean;

import java.util.List;

public class MainBannerBean {
	private int state;

	private int wash;
	
	private List<ImageInfoBean> webMap;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<ImageInfoBean> getWebMap() {
		return webMap;
	}

	public void setWebMap(List<ImageInfoBean> webMap) {
		this.webMap = webMap;
	}

	public int getWash() {
		return wash;
	}

	public void setWash(int wash) {
		this.wash = wash;
	}

	
}
