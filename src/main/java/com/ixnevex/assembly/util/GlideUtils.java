/*
 * Loads remote images with Glide in two ways: it can download the source file into Glide's cache
 * without showing it, or it can display the image directly in an ImageView. Both paths build a
 * GlideUrl and add a Referer header when a string resource says so. They report the outcome
 * through an optional GlideLoadListener. The shorter loadUrl overloads fill in defaults and chain
 * to the fullest one. hasCached asks Utility for a URL's cache file path and asks FileUtil whether
 * that file is usable.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.ixnevex.assembly.views.GlideCircleTransform;

import java.io.File;

/**
 * 加载图片工具，默认Glide
 */


public class GlideUtils {
    /**
     * If a load path rejects the URL up front, failed() runs at once on the caller's thread and
     * Glide is never reached.
     */
    public interface GlideLoadListener {//获取Glide加载的结果
        void success();
        void failed();
    }

    /**
     * Prefetches without a listener, so nothing learns whether the download succeeded.
     */
    public static void loadUrl(String url, Context context) {
        loadUrl(url, context, null);
    }

    //预先下载，使用此种方式预先加载过一次的url，使用loadUrl，会直接显示
    public static void loadUrl(String url, final Context context, final GlideLoadListener listener) {
        // Only null and "" are rejected here; the ImageView path is stricter and accepts only http
        // or https URLs.
        if (TextUtils.isEmpty(url)) {//地址为空
            if (listener!=null){
            listener.failed();}
        } else {
            GlideUrl glideUrl;
            // The Referer header is added only when the resource string is exactly "1"; any other
            // value sends the bare URL. The header value comes from a second string resource.
            if ("1".equals(context.getResources().getString(com.ixnevex.assemblyl.R.string.open_image_refere))) {
                //需要referer
                LazyHeaders header = new LazyHeaders.Builder().addHeader("Referer", context.getResources().getString(com.ixnevex.assemblyl.R.string.img_referer_key)).build();
                glideUrl = new GlideUrl(url, header);
            } else {
                glideUrl = new GlideUrl(url);
            }

            // Asks for the original size so the whole source file is fetched, and delivers its
            // callbacks on the main thread.
            final RequestFutureTarget<GlideUrl, File> target = new RequestFutureTarget<GlideUrl,File>(new Handler(Looper.getMainLooper()),Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {

                @Override
                public synchronized void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    // The super call stores the file in the future target and wakes any get()
                    // waiters before the listener is told.
                    super.onResourceReady(resource, glideAnimation);
                    if (listener != null) {
                        listener.success();
                    }
                }


                @Override
                public synchronized void onLoadFailed(final Exception e, final Drawable errorDrawable) {
                    // The super call records the failure so that a blocking get() on this target
                    // would throw instead of waiting.
                    super.onLoadFailed(e, errorDrawable);
                    if (listener != null) {
                        listener.failed();
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            };
            //在主线程中发起下载
            // The request is started on the main thread, so this method returns before the
            // download begins and the listener is called later on that thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // downloadOnly caches the original source bytes and passes the File to the
                    // target. The ImageView path uses DiskCacheStrategy.SOURCE, so it can reuse
                    // this cached file.
                    Glide.with(context).load(glideUrl).downloadOnly(target);
                }
            });
        }
    }

    /**
     * The overloads below each add one default and end at the six-argument version: no listener,
     * no placeholder, no animation, no circle crop.
     */
    public static void loadUrl(String url, ImageView imageView) {
        loadUrl(url, imageView, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener) {
        loadUrl(url, imageView, listener, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeImage) {
        loadUrl(url, imageView, listener, placeImage, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeImage, boolean showAnimate) {
        loadUrl(url, imageView, listener, placeImage, showAnimate, false);
    }

    public static void loadUrl(String url, final ImageView imageView, final GlideLoadListener listener, Drawable placeImage, boolean showAnimate, boolean isCircle) {
        // Null, empty and non-http(s) URLs, such as file or content URLs, all fail here without
        // reaching Glide.
        if (!URLUtil.isNetworkUrl(url)) {
            if (listener != null) {
                listener.failed();
            }
        } else {

            GlideUrl glideUrl;
            if ("1".equals(imageView.getContext().getResources().getString(com.ixnevex.assemblyl.R.string.open_image_refere))) {
                //需要referer
                LazyHeaders header = new LazyHeaders.Builder().addHeader("Referer", imageView.getContext().getResources().getString(com.ixnevex.assemblyl.R.string.img_referer_key)).build();
                glideUrl = new GlideUrl(url, header);
            } else {
                glideUrl = new GlideUrl(url);
            }

            DrawableTypeRequest<GlideUrl> request = Glide.with(imageView.getContext())
                    .load(glideUrl);
            // The same drawable serves as both the loading placeholder and the error image; a null
            // drawable means neither is shown.
            request.placeholder(placeImage)
                    .error(placeImage);
            if (isCircle){
                // The circle transform applies only when isCircle is true; otherwise the image
                // keeps its decoded shape.
                request.transform(new GlideCircleTransform(imageView.getContext()));
            }
            if (!showAnimate) {
                // When showAnimate is false, the image replaces the placeholder with no fade-in.
                request.dontAnimate();
            }
            request.listener(new RequestListener<GlideUrl, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (listener != null) {
                        listener.failed();
                    }
                    // Returning false lets Glide keep its default handling, so the error drawable
                    // is still set on the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (listener != null) {
                        listener.success();
                    }
                    // Returning false lets Glide place the loaded drawable into the ImageView
                    // itself.
                    return false;
                }
            })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }

    //    获取指定地址缓存数据文件是否存在
    public static boolean hasCached(String url, Context context) {
        // True means an earlier download of this URL is already on disk.
        File cacheFile = Utility.getGlideCacheFilePath(context, url);
        return FileUtil.isFileEnable(cacheFile);
    }

}
