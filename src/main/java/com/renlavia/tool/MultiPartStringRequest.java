/*
 * A StringRequest whose upload fields come from two overridable maps that MultiPartStack reads
 * while sending; both default to empty, so an instance whose subclass overrides neither posts only
 * the closing delimiter.
 */
package com.renlavia.tool;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * 表单上传请求，由 MultiPartStack 发送；子类重写两个方法给出文件和文字字段
 */
public class MultiPartStringRequest extends StringRequest {

	public MultiPartStringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public Map<String, File> getFileUploads() {
		return Collections.emptyMap();
	}

	public Map<String, String> getStringUploads() {
		return Collections.emptyMap();
	}
}
