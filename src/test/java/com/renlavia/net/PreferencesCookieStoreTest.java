/*
 * Checks the cookie store that the SMS flows rest on. Every step builds a new store, so each
 * assertion sees only what earlier steps wrote to the app's preferences. read() lists the cookies
 * as sorted name=value pairs, each followed by ';'.
 */
package com.renlavia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The session cookie rules the SMS flows rest on (NetUtils builds a new store per request). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesCookieStoreTest {
	private static PreferencesCookieStore store() {
		return new PreferencesCookieStore(RuntimeEnvironment.getApplication());
	}

	private static BasicClientCookie cookie(String name, String value, Date expiry) {
		BasicClientCookie c = new BasicClientCookie(name, value);
		c.setDomain("m.shop.example");
		c.setPath("/");
		c.setExpiryDate(expiry);
		return c;
	}

	/** name=value of every cookie a fresh store reads, sorted. */
	private static String read() {
		StringBuilder sb = new StringBuilder();
		store().getCookies().stream().map(c -> c.getName() + "=" + c.getValue()).sorted().forEach(s -> sb.append(s).append(';'));
		return sb.toString();
	}

	@Test
	public void cookiesPersistReplaceAndExpire() {
		long now = System.currentTimeMillis();
		// A cookie with no expiry date is kept, and a second cookie with the same name, domain and
		// path replaces the first.
		store().addCookie(cookie("sid", "1", null));
		store().addCookie(cookie("sid", "2", null));
		store().addCookie(cookie("tmp", "x", new Date(now + 60000)));
		assertEquals("sid=2;tmp=x;", read());

		// At the current time nothing has expired, so clearExpired answers false. Two minutes
		// later tmp is past its one-minute expiry and is removed.
		assertFalse(store().clearExpired(new Date(now)));
		assertTrue(store().clearExpired(new Date(now + 120000)));
		assertEquals("sid=2;", read());
		// Adding a cookie that has already expired removes the sid stored under that name and adds
		// nothing.
		store().addCookie(cookie("sid", "3", new Date(now - 1000)));
		assertEquals("", read());

		store().addCookie(cookie("sid", "4", null));
		store().clear();
		assertEquals("", read());
	}
}
