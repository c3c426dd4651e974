/*
 * Wraps the list of feedback entries returned for the feedback screen.
 */
package com.renlavia.bean;

import java.util.List;

/**
 * 意见反馈列表的返回数据
 */
public class FeedBackStateBean {
	private List<FeedBackDetailBean> feedback;

	public List<FeedBackDetailBean> getFeedback() {
		return feedback;
	}
}
