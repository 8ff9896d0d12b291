/*
 * Loads bitmaps from URLs, either synchronously or on a worker thread that reports back through a
 * callback. A single shared instance keeps a per-URL cache of soft references. Only the
 * asynchronous path fills the cache, and the garbage collector may clear entries, after which the
 * image is downloaded again. imageShrink scales a bitmap through a Matrix.
 */
package com.calrolin.payment.v3.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageUtil {
    private static ImageUtil imgutil = null;
    /**
     * Maps URL strings to SoftReference-wrapped bitmaps. It is a ConcurrentHashMap so worker
     * threads can write while callers read.
     */
    Map imgcache = null;

    private ImageUtil() {
        imgcache = new ConcurrentHashMap();
    }

    public static ImageUtil getInstance() {
        if (imgutil == null) {
            imgutil = new ImageUtil();
        }
        return imgutil;
    }

    /**
     * Returns the cached bitmap if its reference is still live; otherwise it downloads with a
     * 5-second timeout and decodes, without storing the result. Returns null when the download
     * fails, and decodeByteArray also returns null for bytes it cannot decode, such as an error
     * page.
     */
    public Bitmap getBitmapByUrl(String url) {
        Bitmap bmp = null;
        if (imgcache.containsKey(url)) {
            bmp = (Bitmap) ((SoftReference) imgcache.get(url)).get();
        }
        if (bmp == null) {
            byte[] imgdata = HttpUtils.getByteFromUrl(url, 5);
            if (imgdata == null) {
                return null;
            }
            bmp = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
        }
        return bmp;
    }

    /**
     * Returns a cached bitmap at once; on a miss it returns null and loads in the background.
     * callback.imageLoad then runs on the calling thread, because the Handler binds to that
     * thread's Looper, so the caller must be a Looper thread such as the main thread. Failed loads
     * never call back, and invalid URLs return null without loading.
     */
    public Bitmap getBitmapByUrl(final String url, final ImageCallback callback) {
        Bitmap bmp = null;
        if (URLUtil.isValidUrl(url)) {
            if (imgcache.containsKey(url)) {
                bmp = (Bitmap) ((SoftReference) imgcache.get(url)).get();
            }
            if (bmp == null) {
                final Handler handler = new Handler() {
                    @Override
					public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Bitmap loaded = (Bitmap) msg.obj;
                        callback.imageLoad(loaded, url);
                    }
                };
                new Thread(new Runnable() {

                    @Override
					public void run() {
                        Bitmap bitmap = getBitmapByUrl(url);
                        if (bitmap != null) {
                            imgcache.put(url, new SoftReference(bitmap));
                            Message message = new Message();
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            }
        }
        return bmp;
    }

    /**
     * Returns a new bitmap of the whole source, scaled about pivot (dx, dy), with filtering
     * enabled. For example, Xscale 0.5 on a 200-pixel-wide bitmap gives a 100-pixel-wide result.
     */
    public Bitmap imageShrink(Bitmap bitmap, float Xscale, float Yscale, float dx,
            float dy) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(Xscale, Yscale, dx, dy);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }

    public interface ImageCallback {
        public void imageLoad(Bitmap bitmap, String url);
    }
}
