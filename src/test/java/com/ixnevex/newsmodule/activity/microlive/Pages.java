/*
 * A JUnit rule shared by the microlive tests. Before each test it starts a NewsServer on the port
 * of the news_server URL, and after the test it stops it. Its helpers open MicroLiveDetailActivity
 * for article 1, fetch the posts fragment, and poll a condition while running the main looper.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class Pages extends ExternalResource {
    public NewsServer server;

    @Override
    protected void before() throws Exception {
        server = startServer();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Also drops Glide and its disk cache, which would stay in an earlier test's folder. */
    public static NewsServer startServer() throws Exception {
        // Nulls the static Glide instance and disk-cache wrapper by reflection, so the next use
        // builds fresh ones. The field names must match the Glide classes on the classpath, or
        // getDeclaredField throws.
        for (Field field : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Only the port is taken from news_server.
        return new NewsServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.news_server)).getPort());
    }

    static ActivityController<MicroLiveDetailActivity> open() {
        ArticleItem article = new ArticleItem();
        // Opened for article id 1 with an empty CatalogItem.
        article.id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroLiveDetailActivity.class)
                .putExtra("data", article).putExtra("catalog", new CatalogItem());
        ActivityController<MicroLiveDetailActivity> controller = Robolectric.buildActivity(MicroLiveDetailActivity.class, intent).setup();
        // 0 is View.VISIBLE, so this returns once the loading view is hidden or gone.
        waitFor(() -> controller.get().loadingView.getVisibility() != 0);
        return controller;
    }

    static MicroLiveDetailFragment posts(MicroLiveDetailActivity activity) {
        // Tab 0 of the pager adapter holds the posts.
        return (MicroLiveDetailFragment) activity.microLiveTableAdaptor.getItem(0);
    }

    public static void waitFor(BooleanSupplier done) {
        // Up to 300 rounds, each of 50ms of looper time plus 10ms of real sleep, then fails. That
        // is about 15s of looper time and 3s of real time. The sleep lets the server and loader
        // threads make progress.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            LockSupport.parkNanos(10_000_000);
        }
        fail();
    }
}
