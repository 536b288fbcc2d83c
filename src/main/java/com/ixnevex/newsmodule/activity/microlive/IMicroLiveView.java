/*
 * View contract for MicroLivePrestener: stream updates, hiding the loading state, and teardown.
 */
package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

public interface IMicroLiveView {
    void updateVideoLiveStream(List<LivesType3> livesType3);

    void hideLoadingView();

    void destory();
}
