/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by request URL, and drops the
 * least recently used ones once their total size passes the limit.
 */
package com.renlavia.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片内存缓存，按字节数限制为 10M
 */
public class BitmapCache implements ImageCache {
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes are counted in bytes, not entries, so the constructor's max is a byte budget;
			// e.g. a 100x100 ARGB_8888 bitmap has 400-byte rows and weighs 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
