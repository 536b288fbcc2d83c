/*
 * Shows an image fetched over the network, with a default image taken from XML attributes or from
 * fields. load(url) checks the URL and the view's state, then builds a Glide request that reports
 * back to this view. The request can carry a Referer header. Glide's onException and
 * onResourceReady are forwarded to the ImageLoadingListener methods, which set the default image,
 * the scale type and redraws, and notify an optional ImgLoadingComplete. isDispose is set during
 * detach cleanup and cleared on attach, and it blocks new requests while it is set.
 */
package com.ixnevex.assembly.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.assemblyl.R;

/**
 * Acts as its own listener for both image libraries, so Glide results reach the same
 * ImageLoadingListener callbacks.
 */
public class NetImageView extends AppCompatImageView implements ImageLoadingListener, RequestListener<GlideUrl, GlideDrawable> {
    /**
     * Optional callback: onComplete after a successful load, loadFailed on failure or
     * cancellation.
     */
    public interface ImgLoadingComplete {
        void onComplete();

        void loadFailed();
    }
    protected String TAG = NetImageView.class.getName();
    protected String JPG = "jpg";
    protected String JPEG = "jpeg";
    protected String PNG = "png";
    protected String GIF = "gif";
    protected String BMP = "bmp";
    public Drawable defaultDrawable;
    public int defaultRes;
    public String imageUrl = null;
    int erroTimes = 0;
    int maxErrorTime = 10;
    int cancelTimes = 0;
    //是否删除了
    protected boolean isDispose = false;
    //是否listview 使用
    public boolean isRecyclerViewUse = false;
    public ImgLoadingComplete completeListener;
    //开始加载占位图
    public boolean needPlaceImgStartLoading = true;
    //加载失败，开启使用占位
    public boolean onfailedOpenPlaceHolder = true;

    //是否是gif
    protected boolean isGif = false;

    /**
     * 是否检查文件后缀名
     */
    public boolean checkFilesuffix = false;

    /**
     * disposeLoadedBitmap recycles it on detach, but only if it is set and not already recycled.
     */
    protected Bitmap loadedBitmap;
    /**
     * Delay in milliseconds for the extra redraw posted after an image is set or a load completes.
     */
    protected int delayCallTime = 2000;

    //加载完成后的imageview格式
    public ImageView.ScaleType loadCompleteScaleType = ImageView.ScaleType.CENTER_CROP;
    public ImageView.ScaleType loadingScaleType = ImageView.ScaleType.CENTER_CROP;
    //是否开启默认图
    public boolean openDefaultRes = true;
    //当控件删除的时候，是否清楚
    public boolean whenDisopsedClear = false;
    //当加载complete之后，是否可以再次加载
    public boolean whenLoadedReloadShowPlace = true;
    //是否已经加载了
    public boolean loaded = false;
    //是否需要动画
    public boolean needAnimate = false;
    private Context mContext;

    public NetImageView(Context context) {
        super(context);
        mContext = context;
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    /**
     * Reads defaultDrawable and defaultRes from the NetImageView styleable, with 0 when the
     * attribute is absent. It recycles the TypedArray, then shows the default image at once.
     */
    protected void getDefaltRes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
        defaultDrawable = a.getDrawable(R.styleable.NetImageView_defaultDrawable);
        defaultRes = a.getResourceId(R.styleable.NetImageView_defaultRes, 0);
        a.recycle();
        setDefaultRes(true);
    }

    @CallSuper
    public void setDefaultRes() {
        setDefaultRes(false);
    }

    @CallSuper
    public void setDefaultRes(boolean setIt) {
        if (defaultRes > 0 && defaultDrawable == null) {
            disposeDrawable();
            defaultDrawable = getResources().getDrawable(defaultRes);
        }
        if (defaultDrawable != null && setIt) {
            setImageDrawable(defaultDrawable);
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * Scales to exactly 360 by 177 dp, stretching when the aspect ratios differ. At density 2.0, a
     * 1440x708 bitmap gets factors 720/1440 = 0.5 and 354/708 = 0.5, and the result is filtered.
     */
    public Bitmap zoomImg(Bitmap bm) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 设置想要的大小
        int newWidth = dip2px(mContext, 360.0f);
        int newHeight = dip2px(mContext, 177.0f);
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 177 dp at density 2.0 gives
     * 354.5, so 354.
     */
    public static int dip2px(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Caller entry point: stores the URL and delegates with this view as the listener.
     */
    public void load(String imageUrl) {
        //默认
        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl =imageUrl;
        load(imageUrl,this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The no-argument setDefaultRes only resolves the default drawable and does not display
        // it.
        if (needPlaceImgStartLoading) {
            setDefaultRes();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // failReason is null when the call comes from Glide's onException.
        Log.d(TAG,""+failReason);
        erroTimes = 0;
        if (onfailedOpenPlaceHolder) {
            setDefaultRes(true);
        }
        if (completeListener != null)
            completeListener.loadFailed();

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        if (completeListener != null)
            completeListener.onComplete();
        cancelTimes = 0;
        // A second redraw follows the immediate one, by default 2000 ms later.
        postInvalidateDelayed(delayCallTime);
        requestLayout();//用来刷新image的大小
        postInvalidate();
        // load resets this to false before each new request.
        loaded = true;

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Log.d(TAG,"onLoadingCancelled:"+imageUri);
        if (completeListener != null)
            completeListener.loadFailed();
    }

    /**
     * 加载网络资源
     *
     * @param imageUrl     网络地址
     * @param loadListener 加载监听
     */

    public void load(String imageUrl, ImageLoadingListener loadListener) {
        // State is reset before the isDispose check, so a call on a disposed view still records
        // the URL and clears loaded but starts no request.
        isGif = false;
        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl =imageUrl;
        loaded = false;
        if (isDispose)
            return;
        // This scale type applies while loading; onResourceReady switches to
        // loadCompleteScaleType.
        super.setScaleType(loadingScaleType);
        //非网络地址时显示默认图
        if (!URLUtil.isNetworkUrl(imageUrl)) {
            // Null strings, and any string that is not an http or https URL, fail isNetworkUrl and
            // show the default image instead of loading.
            setDefaultRes();
            setDefaultRes(true);
        } else {
            // Skips the request when there is no context or the hosting Activity is finishing.
            if (getContext() == null)
                return;
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isFinishing()) {
                    return;
                }
            }


            GlideUrl url;
            // The Referer header is added only when the string resource open_image_refere is
            // exactly "1". The header value is the img_referer_key string resource.
            if("1".equals(mContext.getResources().getString(R.string.open_image_refere))){
                url = new GlideUrl(this.imageUrl, new LazyHeaders.Builder()
                        .addHeader("Referer", mContext.getResources().getString(R.string.img_referer_key))//必要的参数
                        .build());
            }else{
                url = new GlideUrl(this.imageUrl);
            }
                DrawableTypeRequest<GlideUrl> drr = Glide.with(mContext).load(url);
                if (!needAnimate)
                {
                    drr.dontAnimate();
                }
                // A drawable takes precedence over a resource id for both the placeholder and the
                // error image.
                if (defaultDrawable != null) {
                    drr.placeholder(defaultDrawable);
                    drr.error(defaultDrawable);
                } else if (defaultRes > 0) {
                    drr.placeholder(defaultRes);
                    drr.error(defaultRes);
                }
                // DiskCacheStrategy.SOURCE caches the downloaded source data. The listener routes
                // results to onException and onResourceReady.
                drr.listener(this).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from drawing is caught and ignored rather than propagated.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Allows loads again after detach cleanup set isDispose.
        isDispose = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup runs only when whenDisopsedClear is set, the API level is below N, and
        // isRecyclerViewUse is false.
        if (whenDisopsedClear && Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !isRecyclerViewUse) {
            disposeLoadedBitmap();
            setImageBitmap(null);
            // From here load returns early until the view is attached again.
            isDispose = true;
            disposeDrawable();
            Drawable drawable = getBackground();
            if (drawable != null) {
                drawable.setCallback(null);
                unscheduleDrawable(drawable);
            }
            // Clearing callbacks and unscheduling stops the drawables from animating or calling
            // back into this view.
            if (getDrawable() != null) {
                getDrawable().setCallback(null);
                unscheduleDrawable(getDrawable());
            }
            // Cancels pending work for this view in both image libraries.
            ImageLoader.getInstance().cancelDisplayTask(this);
            Glide.clear(this);
        }

    }

    /**
     * Empty here. It is called before defaultDrawable is replaced from defaultRes, and during
     * detach cleanup.
     */
    protected void disposeDrawable() {

    }

    protected void disposeLoadedBitmap() {
        if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
            loadedBitmap.recycle();
        }
    }

    @Override
    public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Glide supplies no FailReason, so null is passed. Returning false lets Glide show its
        // error drawable.
        onLoadingFailed(model.toStringUrl(), this, null);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Reports the stored imageUrl rather than the model. Returning false lets Glide set the
        // drawable on this view, and the completed scale type is then applied.
        onLoadingComplete(imageUrl, this, null);
        setScaleType(loadCompleteScaleType);
        return false;
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        requestLayout();
        postInvalidateDelayed(delayCallTime);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        requestLayout();
        postInvalidateDelayed(delayCallTime);
    }

}
