/*
 * Avatar upload reply holding a state code and the image path.
 */
package com.renlavia.bean;

/**
 * 头像上传的返回数据，img 为图片路径
 */
public class ImageBean {
	private int state;
	private String img;

	public int getState() {
		return state;
	}
	public String getImg() {
		return img;
	}
}
