package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub news server and opens the micro-live page as Android would. */
class Pages {
    static NewsServer startServer() throws Exception {
        return new NewsServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.news_server)).getPort());
    }

    static ActivityController<MicroLiveDetailActivity> open() {
        ArticleItem article = new ArticleItem();
        article.id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroLiveDetailActivity.class)
                .putExtra("data", article).putExtra("catalog", new CatalogItem());
        ActivityController<MicroLiveDetailActivity> controller = Robolectric.buildActivity(MicroLiveDetailActivity.class, intent).setup();
        waitFor(() -> controller.get().loadingView.getVisibility() != 0);
        return controller;
    }

    static MicroLiveDetailFragment posts(MicroLiveDetailActivity activity) {
        return (MicroLiveDetailFragment) activity.microLiveTableAdaptor.getItem(0);
    }

    /** Runs the main looper, 50 ms of clock at a time, while background work answers. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
