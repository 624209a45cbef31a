package com.appsflyer.adx.commons.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.appsflyer.adx.commons.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images on background threads and keeps them in memory. A view shows only the image of
 * the last URL given for it, so a recycled grid cell never shows an older download.
 */
public class ImageLoader {
    private static ImageLoader imageLoader;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(64);
    /**
     * The last URL of each view; read and written on the main thread only.
     */
    private final Map<ImageView, String> imageViews = new WeakHashMap<>();
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        imageView.setImageBitmap(cached);
        if (cached == null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                memoryCache.put(url, bitmap);
                                if (url.equals(imageViews.get(imageView))) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.log("Image " + url + ": " + e);
            return null;
        }
    }
}
