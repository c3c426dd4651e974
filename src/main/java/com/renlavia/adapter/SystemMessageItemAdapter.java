/*
 * Same string-list adapter as the activity messages, differing only in the row layout it inflates.
 */
package com.renlavia.adapter;

import android.content.Context;

import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageItemAdapter extends ActivityMessageItemAdapter {

	public SystemMessageItemAdapter(List<String> data, Context context) {
		super(data, context, R.layout.system_message_item_layout);
	}
}
