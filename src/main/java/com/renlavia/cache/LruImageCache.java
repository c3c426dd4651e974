/*
 * Backs an image loader with one process-wide LRU cache of bitmaps keyed by URL. The budget is an
 * eighth of the VM's maximum heap in bytes, and each bitmap is charged its pixel memory, so
 * eviction follows real memory use.
 */
package com.renlavia.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 进程内共享的图片内存缓存，按字节计算大小
 */
public class LruImageCache implements ImageLoader.ImageCache {

	private static LruImageCache lruImageCache;

	private LruCache<String, Bitmap> lruCache;

	private LruImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		lruCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Example: a 100 by 100 ARGB_8888 bitmap has 400 row bytes and costs 40,000 of the
				// budget.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * Synchronized, so concurrent first calls create only one cache.
	 */
	public static synchronized LruImageCache instance() {
		if (lruImageCache == null) {
			lruImageCache = new LruImageCache();
		}
		return lruImageCache;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}
}
