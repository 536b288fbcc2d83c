/*
 * Callbacks that MicroLiveDetailPresenter uses to deliver results: the video stream list,
 * failures, and each page or auto-refresh batch of live items together with the newest id and
 * whether more pages exist.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;

import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

public interface IMicroLiveDetailView {
    Context getContext();

    void updateVideoLiveStream(List<LivesType3> livesType3);

    /**
     * isAutoRefresh tells whether the failed request was a timed refresh rather than a page load.
     */
    void errorCall(boolean isAutoRefresh);

    void updateLiveItemData(List<Lives> lives, String max_id, boolean isAutoRefresh, boolean haveMore);

    void destory();
}
