/*
 * Keeps one shared Volley ImageLoader in a static field, built on the first instance(queue) call
 * with LruImageCache.instance(); later calls keep that loader and ignore their queue.
 */
package com.renlavia.cache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageCache {

    private static ImageLoader imageLoader = null;

    public static void instance(RequestQueue queue) {

        if (imageLoader == null) {

            imageLoader = new ImageLoader(queue, LruImageCache.instance());
        }
    }

    /**
     * Returns null if instance was never called, so callers must run instance first.
     */
    public static ImageLoader getImageLoader() {

        if (imageLoader == null) {

            new Exception("图片缓存为初始化");
        }
        return imageLoader;
    }
}
