/*
 * Robolectric tests, with native graphics, of GlideUtils and NetImageView against the local news
 * server that the Pages rule starts. Each test records listener outcomes in results in the order
 * they arrive. Pages.waitFor then runs the main looper until the asynchronous loads have reported.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.*;
import android.view.*;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.Pages;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import static org.junit.Assert.*;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    Context context = Robolectric.setupActivity(android.app.Activity.class);
    /**
     * The image served by the news server at img/red.png.
     */
    String url = context.getString(R.string.news_server) + "img/red.png";
    List<String> results = new ArrayList<>();
    GlideUtils.GlideLoadListener listener = new GlideUtils.GlideLoadListener() {
        public void success() {
            results.add("success");
        }

        public void failed() {
            results.add("failed");
        }
    };

    @Rule
    public Pages pages = new Pages();

    @Test
    public void preloadFillsTheCacheAndEmptyUrlFails() {
        // An empty URL fails at once, with no looper run needed, and caches nothing.
        GlideUtils.loadUrl("", context, listener);
        assertEquals("[failed]", results.toString());
        assertFalse(GlideUtils.hasCached(url, context));
        GlideUtils.loadUrl(url, context, listener);
        // The real load is asynchronous, so the looper runs until a second result arrives.
        Pages.waitFor(() -> results.size() == 2);
        assertEquals("[failed, success]", results.toString());
        assertTrue(GlideUtils.hasCached(url, context));
        // The cache key is the full URL, so adding a query string misses.
        assertFalse(GlideUtils.hasCached(url + "?other", context));
    }

    @Test
    public void loadUrlShowsACircleAndRefusesLocalPaths() {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        // A local path is refused at once: failed is recorded and no drawable is set.
        GlideUtils.loadUrl("/sdcard/red.png", view, listener, null, false, true);
        assertEquals("[failed]", results.toString());
        assertNull(view.getDrawable());
        GlideUtils.loadUrl(url, view, listener, null, false, true);
        Pages.waitFor(() -> results.size() == 2);
        Bitmap bitmap = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
        // In the 40×40 view the corner pixel is transparent and the centre (20, 20) is opaque,
        // which is what a circular crop gives.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(255, Color.alpha(bitmap.getPixel(20, 20)));
    }

    @Test
    public void netImageViewShowsTheImageOrItsDefault() {
        View item = View.inflate(context, R.layout.microlive_item, null);
        // The item is measured at exactly 300px wide with no height limit, then laid out, so the
        // NetImageView has a size before it loads.
        item.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        item.layout(0, 0, 300, item.getMeasuredHeight());
        NetImageView image = (NetImageView) item.findViewById(R.id.image);
        image.completeListener = new NetImageView.ImgLoadingComplete() {
            public void onComplete() {
                results.add("complete");
            }

            public void loadFailed() {
                results.add("failed");
            }
        };
        // The scale type the view switches to once a load completes.
        image.loadCompleteScaleType = ImageView.ScaleType.FIT_CENTER;
        image.load(url);
        Pages.waitFor(() -> results.size() == 1);
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
        assertTrue(image.getDrawable() instanceof GlideBitmapDrawable);
        // A relative path shows defaultDrawable at once and records no result, so results stays at
        // one entry.
        image.load("img/red.png");
        assertSame(image.defaultDrawable, image.getDrawable());
        // A missing image calls loadFailed and falls back to defaultDrawable.
        image.load(url.replace("red", "missing"));
        Pages.waitFor(() -> results.size() == 2);
        assertEquals("[complete, failed]", results.toString());
        assertSame(image.defaultDrawable, image.getDrawable());
        // Built with a defaultRes attribute, the view shows a drawable before any load.
        assertNotNull(new NetImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.defaultRes, "@drawable/placeholder").build()).getDrawable());
    }
}
