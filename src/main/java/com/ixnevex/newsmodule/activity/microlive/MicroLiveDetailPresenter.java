/*
 * Loads micro-live pages and, once page 1 has loaded, polls every 5 seconds for items newer than
 * the newest id seen. Each response reschedules the next poll on a main-thread handler, updates
 * maxId from the first item, and hands the results to the IMicroLiveDetailView. destory cancels
 * polling and drops the view, so later responses are ignored.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.os.Handler;
import android.os.Looper;

import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.json.JSONObject;

import java.util.List;

/**
 * 请求微直播列表，第一页之后定时请求比 max_id 新的内容
 */
public class MicroLiveDetailPresenter {
    /**
     * Milliseconds from a response to the next poll.
     */
    static final int AUTO_REFRESH_DELAY = 5000;
    IMicroLiveDetailView view;
    Handler handler = new Handler(Looper.getMainLooper());
    String id;
    //已有的最新一条的id
    String maxId = "0";
    /**
     * Reuses the id from the last call and the current maxId; page 0 is ignored in refresh mode.
     */
    Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            getMicroLiveData(id, maxId, 0);
        }
    };

    public MicroLiveDetailPresenter(IMicroLiveDetailView view) {
        this.view = view;
    }

    //max_id 不为空时为自动刷新，请求比它新的内容
    public void getMicroLiveData(String id, final String max_id, final int page) {
        this.id = id;
        // Page loads pass null for max_id; the timer always passes maxId, which starts as "0".
        final boolean isAutoRefresh = max_id != null;
        // For example, id 7 and page 2 give microlive?id=7&page=2, and a refresh with maxId 42
        // gives microlive?id=7&max_id=42.
        String path = "microlive?id=" + id + (isAutoRefresh ? "&max_id=" + max_id : "&page=" + page);
        NewsApi.get(view.getContext(), path, new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // A response that arrives after destory is dropped here, before any poll is
                // scheduled.
                if (view == null) {
                    return;
                }
                //第一页成功后开始定时刷新
                if (isAutoRefresh || (page == 1 && json != null)) {
                    // Removing first keeps at most one poll pending. Failed refreshes still
                    // reschedule, so polling goes on through errors; a failed page 1 does not
                    // start it.
                    handler.removeCallbacks(autoRefresh);
                    handler.postDelayed(autoRefresh, AUTO_REFRESH_DELAY);
                }
                if (json == null) {
                    view.errorCall(isAutoRefresh);
                    return;
                }
                List<Lives> lives = Lives.parse(json.optJSONArray("lives"));
                // Only page 1 and refreshes move maxId, taking the first item as the newest; page
                // 2 and later pages leave it unchanged.
                if (!lives.isEmpty() && (isAutoRefresh || page == 1)) {
                    maxId = lives.get(0).id;
                }
                if (!isAutoRefresh) {
                    // Video streams are refreshed only on page loads.
                    view.updateVideoLiveStream(Lives.parse(json.optJSONArray("videos")));
                }
                // Empty refreshes are not reported, so the view only hears of new items; empty
                // pages are still reported.
                if (!isAutoRefresh || !lives.isEmpty()) {
                    view.updateLiveItemData(lives, maxId, isAutoRefresh, json.optBoolean("haveMore"));
                }
            }
        });
    }

    public void destory() {
        // Cancels the pending poll before clearing the view, so no new request starts after
        // teardown.
        handler.removeCallbacks(autoRefresh);
        if (view != null) {
            view.destory();
        }
        view = null;
    }
}
