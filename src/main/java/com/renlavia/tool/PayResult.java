/*
 * Pulls only the resultStatus value out of a semicolon-separated payment result; other entries are
 * ignored, and a null input leaves the status null.
 */
package com.renlavia.tool;

/**
 * 解析支付宝返回的 resultStatus={..};result={..};memo={..}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// Takes the text between the opening brace and the part's last closing brace, e.g.
				// resultStatus={abc} gives abc.
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
