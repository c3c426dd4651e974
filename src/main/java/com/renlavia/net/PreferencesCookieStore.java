/*
 * Persists HTTP cookies in a private preferences file so that separately created store instances
 * share them. Each cookie is stored as a JSON string under a key built from its name, domain and
 * path, and getCookies rebuilds basic cookies from every stored entry. All methods synchronize on
 * their own instance, so separate instances do not lock each other.
 */
package com.renlavia.net;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 保存在 SharedPreferences 中的 Cookie，每次请求新建的实例都能读到之前的 Cookie（短信验证码依赖会话 Cookie）
 */
public class PreferencesCookieStore implements CookieStore {
	private final SharedPreferences prefs;

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
	}

	/**
	 * 同名、同域、同路径的 Cookie 被替换；已过期的 Cookie 删除旧值
	 */
	@Override
	public synchronized void addCookie(Cookie cookie) {
		// An expired cookie deletes any stored entry with the same key instead of being saved,
		// which is how a server's past expiry removes a cookie.
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key(cookie)).commit();
			return;
		}
		try {
			JSONObject json = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue()).put("domain", cookie.getDomain())
					.put("path", cookie.getPath()).put("version", cookie.getVersion()).put("secure", cookie.isSecure());
			// Session cookies have no expiry date, so the field is left out and getCookies leaves
			// their date unset.
			if (cookie.getExpiryDate() != null) {
				json.put("expiry", cookie.getExpiryDate().getTime());
			}
			// commit writes synchronously, so the value is on disk before the next request creates
			// a new store.
			prefs.edit().putString(key(cookie), json.toString()).commit();
		} catch (JSONException e) {
			// 键名固定，不会发生
		}
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		// Every value in this preferences file is expected to be a JSON string written by
		// addCookie.
		for (Object value : prefs.getAll().values()) {
			try {
				JSONObject json = new JSONObject((String) value);
				// Value, domain and path fall back to null when absent; version and secure are
				// required, so a record without them is skipped.
				BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.optString("value", null));
				cookie.setDomain(json.optString("domain", null));
				cookie.setPath(json.optString("path", null));
				cookie.setVersion(json.getInt("version"));
				cookie.setSecure(json.getBoolean("secure"));
				if (json.has("expiry")) {
					cookie.setExpiryDate(new Date(json.getLong("expiry")));
				}
				cookies.add(cookie);
			} catch (JSONException e) {
				// 跳过损坏的记录
			}
		}
		return cookies;
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		// Iterates over a freshly built list, so removing keys during the loop does not disturb
		// the iteration.
		for (Cookie cookie : getCookies()) {
			if (cookie.isExpired(date)) {
				prefs.edit().remove(key(cookie)).commit();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		prefs.edit().clear().commit();
	}

	/**
	 * Example: name "sid", domain "d" and path "/" give "sid|d|/"; a null part appears as "null".
	 */
	private static String key(Cookie cookie) {
		return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
	}
}
