/*
 * Holds three String values, map_img, map_url and map_title, with plain accessors; MainBannerBean
 * keeps a list of these, and each value reads null until set.
 */
package com.renlavia.bean;

public class ImageInfoBean {
	private String map_img;
	private String map_url;
	private String map_title;
	
	public String getMap_img() {
		return map_img;
	}
	public void setMap_img(String map_img) {
		this.map_img = map_img;
	}
	public String getMap_url() {
		return map_url;
	}
	public void setMap_url(String map_url) {
		this.map_url = map_url;
	}
	public String getMap_title() {
		return map_title;
	}
	public void setMap_title(String map_title) {
		this.map_title = map_title;
	}
	
}
